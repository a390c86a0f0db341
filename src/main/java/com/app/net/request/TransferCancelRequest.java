/*
 * Sends type and id with the session id and c_s, and records the rc attribute of the resp element.
 */
package com.app.net.request;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import com.app.App;

public class TransferCancelRequest extends BaseXmlRequest {
	
	String type;
	
	String id;

	/**
	 * Null until a resp element is parsed.
	 */
	String rc;
	
	@Override
	public void parse(Object o) {
		// The parser object must be an XmlPullParser, or the cast throws ClassCastException.
		XmlPullParser parser = (XmlPullParser) o;
		this.parseXml(parser);
	}
     
	public TransferCancelRequest(String type, String id) {
		this.type = type;
		this.id = id;
	}
 
	@Override
	protected void writeBody(XmlSerializer xml) throws IOException {
		super.writeBody(xml);
		xml.attribute(null, "sid", App.getInstance().getSessionId());
		xml.attribute(null, "c_s", String.valueOf(App.getInstance().getCs()));
		xml.attribute(null, "type", type);
		xml.attribute(null, "id", id);
	}

	@Override
	public void parseXml(XmlPullParser xml) {
		if (xml.getName().equals("resp")) {
			rc = xml.getAttributeValue(null, "rc");
		}
	}

	@Override
	protected String getPath() {
		return "yh_cf_zrqx" + super.getPath();
	}
	
}
