/*
 * Requests a withdrawal of an amount from a region's account. The amount is encrypted with
 * Checksum before sending, and no reply data is read.
 */
package com.app.net.request;

import org.xmlpull.v1.XmlSerializer;

import util.Checksum;

import com.app.App;

public class RegionWithdrawRequest extends BaseXmlRequest {

	String qyId, money;
	
	/**
	 * The amount comes first, then the region id, which is the reverse of the field order.
	 */
	public RegionWithdrawRequest(String money, String qyId) {
		this.qyId = qyId;
		this.money = money;
	}

	@Override
	protected void writeBody(XmlSerializer serializer) {
		try {
			super.writeBody(serializer);
			serializer.attribute(null, "sid", App.getInstance().getSessionId());
			serializer.attribute(null, "c_s",
					String.valueOf(App.getInstance().getCs()));
			serializer.attribute(null, "qy_id", qyId);
			// Only the amount is encrypted; the region id is sent as plain text.
			serializer.attribute(null, "money", Checksum.encrypt(money, "YOUR_KEY"));
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	@Override
	protected String getPath() {
		return "yh_quyu_zh_gwb_tx" + super.getPath();
	}

	// Rethrows checked exceptions without declaring them.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
