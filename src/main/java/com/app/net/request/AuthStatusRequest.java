/*
 * Sends only the base attributes plus the current session id and c_s value, and overrides no
 * parsing, so any response handling is left to the base class.
 */
package com.app.net.request;

import org.xmlpull.v1.XmlSerializer;

import com.app.App;

public class AuthStatusRequest extends BaseXmlRequest {
	
	@Override
	protected String getPath() {
		return "yh_user_yinghang_rzqx" + super.getPath();
	}
	
	@Override
	protected void writeBody(XmlSerializer xml) {
		try {
			super.writeBody(xml);
			xml.attribute(null, "sid", App.getInstance().getSessionId());
			xml.attribute(null, "c_s", String.valueOf(App.getInstance().getCs()));
		}
		catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}
	
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T{
		throw (T)t;
	}
}
