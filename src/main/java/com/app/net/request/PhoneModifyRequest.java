/*
 * Asks the server to change the account phone number, sending the new number, a verification code
 * and the MD5 hash of the password. No reply data is kept, since parseXml is empty.
 */
package com.app.net.request;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import com.app.App;
import util.Md5Utils;

public class PhoneModifyRequest extends BaseXmlRequest {

	String newTel;
	String vcCode;
	String pwd;

	@Override
	public void parseResponse(Object resp) {
		parseXml((XmlPullParser) resp);
	}

	public PhoneModifyRequest(String tel, String vcCode, String pwd) {
		this.newTel = tel;
		this.vcCode = vcCode;
		this.pwd = pwd;
	}

	@Override
	protected void writeBody(XmlSerializer serializer) throws IOException {
		super.writeBody(serializer);
		serializer.attribute(null, "sid", App.getInstance().getSessionId());
		// Hashing happens at write time, so the pwd field keeps the plain value the constructor
		// received.
		serializer.attribute(null, "user_pwd", Md5Utils.md5(pwd));
		serializer.attribute(null, "new_tel", newTel);
		serializer.attribute(null, "vccode", vcCode);
		serializer.attribute(null, "c_s",
				String.valueOf(App.getInstance().getCs()));

	}

	@Override
	protected String getPath() {
		return "yh_user_tel_modify" + super.getPath();
	}

	@Override
	public void parseXml(XmlPullParser parser) {

	}

}
