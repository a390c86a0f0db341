/*
 * Sends a payment built from a ConfigData: title goes out as sp_id and source as order_id, while
 * author and subtitle are encrypted with Checksum.encrypt and sent as pay_type and money.
 */
package com.app.net.request;

import org.xmlpull.v1.XmlSerializer;

import com.app.App;
import com.model.ConfigData;
import util.Checksum;

public class FwfPayRequest extends BaseXmlRequest {

	/**
	 * Must be non-null when writeBody runs.
	 */
	ConfigData order;

	@Override
	protected String getPath() {
		return "yh_sp_zh_fwf_xstz" + super.getPath();
	}

	@Override
	protected void writeBody(XmlSerializer xml) {
		try {
			super.writeBody(xml);
			xml.attribute(null, "sid", App.getInstance().getSessionId());
			xml.attribute(null, "c_s", String.valueOf(App
					.getInstance().getCs()));
			xml.attribute(null, "sp_id", order.getTitle());
			// pay_type and money are sent only in encrypted form; the other values go as plain
			// text.
			xml.attribute(null, "pay_type", Checksum.encrypt(order.getAuthor(), "YOUR_KEY"));
			xml.attribute(null, "order_id", order.getSource());
			xml.attribute(null, "money", Checksum.encrypt(order.getSubtitle(), "YOUR_KEY"));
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
