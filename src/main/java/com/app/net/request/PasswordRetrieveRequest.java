/*
 * Sends a password reset with the phone number, new password and verification code, plus the c_s
 * value; unlike the other requests it sends no sid attribute.
 */
package com.app.net.request;

import com.app.App;

import util.Md5Utils;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class PasswordRetrieveRequest extends BaseXmlRequest {
	String phone;
	String newPassword;
	String verifyCode;

	@Override
	public void parseResponse(Object pullParser) {
		// Goes straight to parseXml, which is empty here, so the response sets nothing.
		parseXml((XmlPullParser) pullParser);

	}

	public PasswordRetrieveRequest(String phone, String newPassword,
			String verifyCode) {
		this.phone = phone;
		// Only the MD5 digest is kept and sent, never the plain password.
		this.newPassword = Md5Utils.md5(newPassword);
		this.verifyCode = verifyCode;
	}

	@Override
	protected void writeBody(XmlSerializer xml) throws IOException {
		super.writeBody(xml);
		xml.attribute(null, "c_s",
				String.valueOf(App.getInstance().getCs()));
		xml.attribute(null, "tel", phone);
		xml.attribute(null, "new_pwd", newPassword);
		xml.attribute(null, "vccode", verifyCode);

	}

	@Override
	protected String getPath() {

		return "yh_user_retrieve_pwd" + super.getPath();
	}

	@Override
	public void parseXml(XmlPullParser pullParser) {

	}

}
