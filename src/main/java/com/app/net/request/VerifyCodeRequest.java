/*
 * Requests a verification code for a phone number and stores the vccode attribute of the element
 * passed to parse. It sends imei and no sid, so no session id is needed.
 */
package com.app.net.request;

import java.io.IOException;

import com.app.App;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class VerifyCodeRequest extends BaseXmlRequest  {
	//请求属性
	String vcCode="";
	String tel;
	
	@Override
	public void parse(Object data) {
		parseXml((XmlPullParser)data);				
	}
	
    public VerifyCodeRequest(String tel) {
    	this.tel=tel;    	
	}

	@Override
	protected void writeBody(XmlSerializer serializer) throws IOException{
		super.writeBody(serializer);
		//终端编码
		serializer.attribute(null, "imei", App.getInstance().getImei());
		//终端类型
		serializer.attribute(null, "c_s", String.valueOf(App.getInstance().getCs()));
		//手机号码
		serializer.attribute(null, "tel", tel);
	}
	
	/**
	 * 请求的路径
	 */
	@Override
	protected String getPath() {
		return "gg_user_getvc" + super.getPath();
	}

	@Override
	public void parseXml(org.xmlpull.v1.XmlPullParser parser) {
		// The tag name is not checked, and an element without vccode sets vcCode to null.
		vcCode=parser.getAttributeValue(null,"vccode" );
	}
}
