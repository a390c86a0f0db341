/*
 * Sends an amount for one sp id, encoded by Checksum.encrypt, with the session id and c_s after
 * the base attributes; the path is a fixed prefix joined to the base path.
 */
package com.app.net.request;

import org.xmlpull.v1.XmlSerializer;

import com.app.App;
import util.Checksum;

public class AccountWithdrawRequest extends BaseXmlRequest {

	String money = "";
	String spId = "";
	
	public AccountWithdrawRequest(String money, String spId) {
		this.money = money;
		this.spId = spId;
	}
	
	@Override
	protected String getPath() {
		return "yh_sp_zh_gwb_tx" + super.getPath();
	}
	
	@Override
	protected void writeBody(XmlSerializer xml) {
		try {
			super.writeBody(xml);
			xml.attribute(null, "sid", App.getInstance().getSessionId());
			xml.attribute(null, "c_s", String.valueOf(App.getInstance().getCs()));
			xml.attribute(null, "sp_id", spId);
			// the amount is sent encoded with a shared key
			xml.attribute(null, "money", Checksum.encrypt(money,"YOUR_KEY"));
		}
		catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}
	
	/**
	 * Rethrows t unwrapped: the erased cast to T lets checked exceptions leave writeBody without a
	 * throws clause.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T{
		throw (T)t;
	}
}
