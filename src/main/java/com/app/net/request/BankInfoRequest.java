/*
 * Fetches bank details for the session user. readBody fills status and name from resp, builds a
 * fresh AddressInfo for each bank or new_bank element, and takes bankNo from the text of bh.
 * status starts at 1 and keeps that value when resp has an empty or missing status, so getStatus
 * then returns 1 rather than 0. The other fields stay null until their element arrives.
 */
package com.app.net.request;

import android.text.TextUtils;

import com.app.App;
import com.model.AddressInfo;

import org.xmlpull.v1.XmlSerializer;

public class BankInfoRequest extends BaseXmlRequest {
	//属性
	//状态
	int status=1;
	//银行信息
	AddressInfo bank;
	//新银行信息
	AddressInfo newBank;
	//银行卡号
	String bankNo;
	//名称
	String name;
	
	@Override
	protected String getPath() {
		 
		return "yh_user_yinghang_xinxi"
				+ super.getPath();
	}

	@Override
	protected void writeBody(XmlSerializer serializer){
		try {
		super.writeBody(serializer);
		//用户Sessionid
		serializer.attribute(null, "sid", App.getInstance().getSessionId());											
		//终端类型
		serializer.attribute( null,"c_s",String.valueOf(App.getInstance().getCs()));			
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}
	
	@Override
	public void readBody(org.xmlpull.v1.XmlPullParser xml) {		
		try {
		String nodeName = xml.getName();	
		if (nodeName.equals("resp")) {
			//银行卡状态
			if(!TextUtils.isEmpty(xml.getAttributeValue( null,"status" ))){
			// Integer.parseInt still throws on non-numeric text. Only empty or missing values are
			// skipped.
			status=Integer.parseInt(xml.getAttributeValue( null,"status" ));
			}
			// A missing name leaves the field unchanged instead of overwriting it with null.
			if(xml.getAttributeValue( null,"name" )!=null){
				name=xml.getAttributeValue( null,"name" );
			}
		}
		else if (nodeName.equals("bank")) {
			// Each bank element replaces the earlier object, so only the last one in the reply is
			// kept.
			bank=new AddressInfo();
			//开户行
			bank.setBankId(xml.getAttributeValue( null,"khyh" ));
			//银行户名
			bank.setAccountName(xml.getAttributeValue( null,"zhmc" ));
			//银行账号
			bank.setCardNumber(xml.getAttributeValue( null,"zhzh" ));
		}
		else if (nodeName.equals("new_bank")) {
			newBank=new AddressInfo();
			//开户行
			newBank.setBankId(xml.getAttributeValue( null,"khyh" ));
			//银行户名
			newBank.setAccountName(xml.getAttributeValue( null,"zhmc" ));
			//银行账号
			newBank.setCardNumber(xml.getAttributeValue( null,"zhzh" ));
		}
		else if (nodeName.equals("bh")) {
			//银行账号
			bankNo=xml.nextText();
		}
		
		
		
		} catch (Throwable e) {
			// Errors raised here, including NumberFormatException from parsing status, are
			// rethrown unwrapped.
			throw sneakyThrow(e);
		}
	}
	
	@Override
	public void onEndTag(org.xmlpull.v1.XmlPullParser parser) {
		super.onEndTag(parser);
		parser.getName();
	}
	
	public AddressInfo getBank() {
		return bank;
	}
	
	public AddressInfo getNewBank() {
		return newBank;
	}
	
	/**
	 * 获取账号
	 */
	public String getBankNo() {		
		return bankNo;
	}
	
	/**
	 * 获取状态
	 */
	public int getStatus() {		
		return status;
	}

	//原样抛出受检异常，不做包装
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
