/*
 * Registers a user by phone, MD5-hashed password and verification code, and sends the IMEI and
 * user agent inside a user element. On the resp tag it stores the returned sid in App, where the
 * other requests read it when writing their bodies. It also fills the Order with user id, myim_id,
 * qrcode and name.
 */
package com.app.net.request;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import com.app.App;
import com.model.Order;
import app.net.NetConfig;
import util.Md5Utils;

public class RegisterSubmitRequest extends BaseXmlRequest {

	
	Order user = new Order();

	String vccode;

	public RegisterSubmitRequest(String mobile, String password, String vccode) {
		this.vccode = vccode;
		this.user.setPhone(mobile);
		// Only the digest is kept in user, so the plain password is neither sent nor stored.
		this.user.setPassword(Md5Utils.md5(password));
	}

	@Override
	public void parse(Object o) {
		XmlPullParser parser = (XmlPullParser) o;
		this.parseXml(parser);
	}

	@Override
	protected String getPath() {
		return "yh_user_reg_submit" + super.getPath();
	}

	@Override
	protected void writeBody(XmlSerializer xml) throws IOException {
		super.writeBody(xml);
		// ch_id is a constant written on the outer element, while the other values go on the user
		// child.
		xml.attribute(null, "ch_id", "000000");
		xml.startTag(null, "user");
		xml.attribute(null, "c_s", String.valueOf(App.getInstance().getCs()));
		xml.attribute(null, "vccode", this.vccode);
		xml.attribute(null, "user_tel", this.user.getPhone());
		xml.attribute(null, "imei", App.getInstance().getImei());
		xml.attribute(null, "user_pwd", this.user.getPassword());
		xml.attribute(null, "ua", App.getInstance().getUserAgent());
		xml.endTag(null, "user");
	}

	@Override
	public void parseXml(XmlPullParser xml) {
		if (xml.getName().equals(NetConfig.respTag)) {
			App.getInstance().setSessionId(xml.getAttributeValue(null, "sid"));
			user.setId(xml.getAttributeValue(null, "user_id"));
			user.setTitle(xml.getAttributeValue(null, "myim_id"));
			user.setMemberCode(xml.getAttributeValue(null, "qrcode"));
			user.setNickname(xml.getAttributeValue(null, "name"));
		}
	}

	public Order getUser()
	{
		return user;
	}

}
