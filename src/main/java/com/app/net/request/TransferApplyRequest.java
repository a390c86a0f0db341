/*
 * Sends a request built from a Ledger: type, id, an MD5 digest of the password and the
 * verification code, a new_huiyuan element for the secondary member, and the remark as bk text. It
 * then keeps the rc attribute of resp.
 */
package com.app.net.request;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import com.app.App;
import com.model.Ledger;
import util.Md5Utils;

public class TransferApplyRequest extends BaseXmlRequest {
	
	Ledger account;
	
	String password;

	String vccode;

	String rc;
	
	@Override
	public void parse(Object o) {
		XmlPullParser parser = (XmlPullParser) o;
		this.parseXml(parser);
	}
     
	public TransferApplyRequest(Ledger account, String password, String vccode) {
		this.account = account;
		this.password = password;
		this.vccode = vccode;
	}

	/**
	 * Leaves account, password and vccode null, and writeBody needs account to be set.
	 */
	public TransferApplyRequest() {
	}

	@Override
	protected void writeBody(XmlSerializer xml) throws IOException {
		super.writeBody(xml);
		xml.attribute(null, "sid", App.getInstance().getSessionId());
		xml.attribute(null, "c_s", String.valueOf(App.getInstance().getCs()));
		xml.attribute(null, "type", account.getType());
		xml.attribute(null, "id", account.getId());
		// The password is hashed here at write time, so the plain value stays in the field until
		// then.
		xml.attribute(null, "user_pwd", Md5Utils.md5(password));
		xml.attribute(null, "vccode", this.vccode);
		xml.startTag(null, "new_huiyuan");
		xml.attribute(null, "id", account.getSecondary().getId());
		xml.attribute(null, "tel", account.getSecondary().getPhone());
		xml.attribute(null, "name", account.getSecondary().getName());
		xml.endTag(null, "new_huiyuan");
		xml.startTag(null, "bk");
		xml.text(account.getRemark());
		xml.endTag(null, "bk");
	}

	@Override
	public void parseXml(XmlPullParser xml) {
		if (xml.getName().equals("resp")) {
			rc = xml.getAttributeValue(null, "rc");
		}
	}

	public String getRc() {
		return rc;
	}

	@Override
	protected String getPath() {
		return "yh_cf_zrsq" + super.getPath();
	}
	
}
