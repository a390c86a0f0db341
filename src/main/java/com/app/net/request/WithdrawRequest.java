/*
 * Asks for a withdrawal for the session user, giving an amount and an account type. Both values
 * are sent as the strings passed in, and no reply fields are read.
 */
package com.app.net.request;

import com.app.App;

import org.xmlpull.v1.XmlSerializer;

public class WithdrawRequest extends BaseXmlRequest {
	//属性
	String money="";
	String type="";
	
	public WithdrawRequest(String money,String type) {
		this.money=money;
		this.type=type;
	}
	
	@Override
	protected String getPath() {
		return "yh_user_zh_gwb_tx"
				+ super.getPath();
	}

	@Override
	protected void writeBody(XmlSerializer serializer){
		try {
		super.writeBody(serializer);
		//Sessionid
		serializer.attribute( null,"sid",App.getInstance().getSessionId());			
		//终端类型
		serializer.attribute( null,"c_s",String.valueOf(App.getInstance().getCs()));	
		//提现账户类型
		serializer.attribute( null,"type",type);
		//提现金额
		serializer.attribute( null,"money",money );
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	//原样抛出受检异常，不做包装
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
