/*
 * Uploads an image for an order. The XML body names the session, the c_s value and the order id,
 * and the file bytes are returned as the trailer. getHeaders announces the byte lengths of both
 * parts before the base class adds the session header.
 */
package com.app.net.request;

import com.app.App;

import cz.msebera.android.httpclient.Header;

import util.ApkPaths;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class OrderImageRequest extends BaseXmlRequest {
	String imagePath;
	String orderId;

	public OrderImageRequest(String orderId, String imagePath) {
		this.orderId = orderId;
		this.imagePath = imagePath;

	}

	@Override
	protected void writeBody(XmlSerializer xml) {
		try {
			super.writeBody(xml);
			xml.attribute(null, "sid", App.getInstance().getSessionId());
			xml.attribute(null, "c_s",
					String.valueOf(App.getInstance().getCs()));
			xml.attribute(null, "order_id", orderId);
		} catch (Throwable error) {
			throw sneakyThrow(error);
		}
	}

	@Override
	public Header[] getHeaders() {
		try {
			// getBytes uses the platform default charset, so the count is of those bytes; a
			// 120-byte body gives an xmllen of 120.
			addHeader("xmllen", String.valueOf(getContent().getBytes().length));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The file is read on each getTrailer call, and a null result gives an imglen of 0.
		addHeader("imglen",
				String.valueOf(getTrailer() == null ? 0 : getTrailer().length));
		return super.getHeaders();
	}

	@Override
	public byte[] getTrailer() {
		return ApkPaths.readBytes(imagePath);
	}

	@Override
	protected String getPath() {
		return "yh_sp_order_dsimage" + super.getPath();
	}

	@Override
	public void readBody(XmlPullParser pullParser) {
		super.readBody(pullParser);
	}

	// Rethrows a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
