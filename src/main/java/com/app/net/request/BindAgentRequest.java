/*
 * Sends type and id with an MD5-hashed password, verification code, daili_id, ywy_name and a
 * free-text bk element, and keeps the rc attribute of the resp element as the result.
 */
package com.app.net.request;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import com.app.App;
import util.Md5Utils;

public class BindAgentRequest extends BaseXmlRequest {

	String type;
	
	String id;
	
	/**
	 * Holds only the Md5Utils.md5 digest; the plain password is not kept after construction.
	 */
	String encodedPwd;
	
	String vccode;
	
	String agentId;
	
	String content;
	
	String salesmanName;
	
	String rc;
	
	public BindAgentRequest(String type, String id,
			String pwd, String vccode,
			String agentId, String content, String salesmanName) {
		this.type=type;
		this.id=id;
		this.encodedPwd=Md5Utils.md5(pwd);
		this.vccode=vccode;
		this.agentId=agentId;
		this.content=content;
		this.salesmanName=salesmanName;
	}
		
	@Override
	protected void writeBody(XmlSerializer xml) {
		try {
				super.writeBody(xml);
				xml.attribute(null, "sid", App.getInstance().getSessionId());
				xml.attribute(null, "c_s", String.valueOf(App.getInstance().getCs()));
				xml.attribute(null, "type", type);
				xml.attribute(null, "id", id);
				xml.attribute(null, "user_pwd", encodedPwd);
				xml.attribute(null, "vccode", vccode);
				xml.attribute(null, "daili_id", agentId);
				xml.attribute(null, "ywy_name", salesmanName);
				// The content goes in as the text of a bk child element, so the serializer escapes
				// any markup in it rather than placing it in an attribute.
				xml.startTag(null, "bk");
				xml.text(content);
				xml.endTag(null, "bk");									
		} catch (Exception e) {
			throw sneakyThrow(e);
		}
	}

	@Override
	public void readBody(XmlPullParser xml) {
		if(xml.getName().equals("resp")) {
			// rc stays null until a resp element is parsed.
			rc = xml.getAttributeValue(null, "rc");
		}
	}
	
	public String getRc() {
		return rc;
	}

	@Override
	protected String getPath() {
		return "yh_sp_bddl_sq" + super.getPath();
	}

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
}
