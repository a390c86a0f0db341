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
					String.valueOf(App.getInstance().getClientType()));
			xml.attribute(null, "order_id", orderId);
		} catch (Throwable error) {
			throw sneakyThrow(error);
		}
	}

	@Override
	public Header[] getHeaders() {
		try {
			addHeader("xmllen", String.valueOf(getBody().getBytes().length));
		} catch (Exception e) {
			e.printStackTrace();
		}
		addHeader("imglen",
				String.valueOf(getFileBytes() == null ? 0 : getFileBytes().length));
		return super.getHeaders();
	}

	@Override
	public byte[] getFileBytes() {
		return ApkPaths.readBytes(imagePath);
	}

	@Override
	protected String getUrlPath() {
		return "yh_sp_order_dsimage" + super.getUrlPath();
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
