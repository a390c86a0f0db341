/*
 * Requests a withdrawal of money for the shop sp_id; the amount is encrypted with
 * Checksum.encrypt, the shop id goes as plain text, and no reply fields are read here.
 */
package com.app.net.request;

import org.xmlpull.v1.XmlSerializer;

import com.app.App;
import util.Checksum;

public class ShopPaymentWithdrawRequest extends BaseXmlRequest {

	String money = "";
	
	String spId = "";
	
	public ShopPaymentWithdrawRequest(String money,String spId) {
		this.money=money;
		this.spId=spId;
	}

	@Override
	protected String getPath() {
		return "yh_sp_zh_hk_tx" + super.getPath();
	}

	@Override
	protected void writeBody(XmlSerializer xml) {
		try {
			super.writeBody(xml);
			xml.attribute(null, "sid", App.getInstance().getSessionId());
			xml.attribute(null, "c_s", String.valueOf(App
					.getInstance().getCs()));
			xml.attribute(null, "sp_id", spId);
			// Any exception from encryption or serialization is rethrown unchanged by the catch
			// below.
			xml.attribute(null, "money", Checksum.encrypt(money, "YOUR_KEY"));
		} catch (Exception e) {
			throw sneakyThrow(e);
		}
	}

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
