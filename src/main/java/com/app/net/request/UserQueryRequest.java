/*
 * Looks up a member by the code passed to the constructor, always sending type 1. The reply's user
 * element fills id, code, phone and name on the secondary entry of a new Ledger. getUser returns
 * null until that element has been read.
 */
package com.app.net.request;

import com.app.App;
import com.model.Ledger;

import org.xmlpull.v1.XmlSerializer;

public class UserQueryRequest extends BaseXmlRequest {
	//属性
	Ledger user;
	String code2;
	
	
	public UserQueryRequest(String code2) {
		this.code2=code2;
	}
	
	@Override
	protected String getPath() {		 
		return "yh_user_queryinfo"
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
		//查询编码
		serializer.attribute( null,"code", code2  );
		//查询类型
		serializer.attribute( null,"type",String.valueOf(1)  );
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}
	
	@Override
	public void readBody(org.xmlpull.v1.XmlPullParser xml) {		
		
		String nodeName = xml.getName();	
		if (nodeName.equals("user")) {
			user=new Ledger();
			// getSecondary must return an existing object on a freshly built Ledger, because
			// setters are called on it directly.
			user.getSecondary().setId(xml.getAttributeValue( null,"id" ));
			user.getSecondary().setMemberCode(xml.getAttributeValue( null,"code" ));
			user.getSecondary().setPhone(xml.getAttributeValue( null, "tel" ));
			user.getSecondary().setName(xml.getAttributeValue( null, "name" ));			
		}
	}
	
	@Override
	public void onEndTag(org.xmlpull.v1.XmlPullParser parser) {
		super.onEndTag(parser);
		parser.getName();
	}
	
	public Ledger getUser() {
		return user;
	}

	//原样抛出受检异常，不做包装
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
