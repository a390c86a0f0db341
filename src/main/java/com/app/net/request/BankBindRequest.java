/*
 * Submits a bank card binding. The account password, a verification code and a phone number go as
 * attributes, followed by a bank element that describes the card and an optional bk remark.
 * Nothing from the reply is read.
 */
package com.app.net.request;

import com.model.AddressInfo;

import org.xmlpull.v1.XmlSerializer;

import com.app.App;

public class BankBindRequest extends BaseXmlRequest {

	String password, vcCode, remark;
	AddressInfo bank;

	String tel;

	public BankBindRequest(String password, String vcCode, AddressInfo bank,
			String remark, String tel) {
		this.password = password;
		this.vcCode = vcCode;
		this.bank = bank;
		this.remark = remark;
		this.tel = tel;
	}

	@Override
	protected String getPath() {
		return "yh_user_yinghang_rzsq" + super.getPath();
	}

	@Override
	protected void writeBody(XmlSerializer serializer) {
		try {
			super.writeBody(serializer);
			serializer.attribute(null, "sid", App.getInstance().getSessionId());
			serializer.attribute(null, "c_s",
					String.valueOf(App.getInstance().getCs()));
			serializer.attribute(null, "user_pwd", password);
			serializer.attribute(null, "vccode", vcCode);
			serializer.attribute(null, "tel", tel);

			// The attributes above must be written before this child opens, since XmlSerializer
			// rejects attributes once a start tag's content has begun.
			serializer.startTag(null, "bank");
			serializer.attribute(null, "bankId", bank.getBankId());
			serializer.attribute(null, "bankName", bank.getAccountName());
			serializer.attribute(null, "bankNum", bank.getCardNumber());
			serializer.endTag(null, "bank");

			// A null remark leaves out the bk element entirely instead of sending an empty one.
			if (remark != null) {
				serializer.startTag(null, "bk");
				serializer.text(remark);
				serializer.endTag(null, "bk");
			}

		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	// Rethrows checked exceptions without declaring them.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
