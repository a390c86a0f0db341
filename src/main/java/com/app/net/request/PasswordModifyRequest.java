/*
 * Asks the server to change the account password, sending MD5 hashes of the old and new values.
 * parseResponse hands the reply straight to parseXml, whose body is empty, so nothing from the
 * reply is kept.
 */
package com.app.net.request;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import com.app.App;
import util.Md5Utils;

public class PasswordModifyRequest extends BaseXmlRequest {

	String newPwd;
	String oldPwd;
	
	@Override
	public void parseResponse(Object resp) {
		parseXml((XmlPullParser)resp);
	}
	/**
	 * The new password comes first, then the old one; both are hashed here, so the fields hold
	 * only hashes.
	 */
	public PasswordModifyRequest(String newPwd,String oldPwd) {
		this.newPwd = Md5Utils.md5(newPwd);
		this.oldPwd = Md5Utils.md5(oldPwd);
	}

	@Override
	protected void writeBody(XmlSerializer serializer) throws IOException {
		super.writeBody(serializer);
		serializer.attribute(null, "sid", App.getInstance().getSessionId());
		serializer.attribute(null, "c_s", String.valueOf(App.getInstance().getCs()));
		serializer.attribute(null, "user_oldpwd",oldPwd);
		serializer.attribute(null, "user_newpwd",newPwd);
	}

	@Override
	protected String getPath() {
		return "yh_user_modifypwd" + super.getPath();
	}

	@Override
	public void parseXml(XmlPullParser parser) {

			
	}

}
