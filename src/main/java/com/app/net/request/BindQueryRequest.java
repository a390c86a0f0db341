/*
 * Sends the base attributes with session id, c_s and one id. Of the reply it keeps only the rc
 * attribute of a "resp" tag as the result code; parse routes straight to parseXml.
 */
package com.app.net.request;

import java.io.IOException;

import com.app.App;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class BindQueryRequest extends BaseXmlRequest{
	
	String requestId = "";
	
	/**
	 * Stays null until a "resp" tag is parsed, and a later "resp" overwrites it.
	 */
	String resultCode;
	
	@Override
	public void parse(Object obj) {
		parseXml((XmlPullParser) obj);
	}
	
	public BindQueryRequest(String id) {
		this.requestId = id;
	}
	
	@Override
	protected void writeBody(XmlSerializer xml) throws IOException {
		super.writeBody(xml);
		xml.attribute(null, "sid", App.getInstance().getSessionId());
		xml.attribute(null, "c_s", String.valueOf(App.getInstance().getCs()));
		xml.attribute(null, "id", requestId);
	}
	
	@Override
	public void parseXml(XmlPullParser xml) {
		if (xml.getName().equals("resp")) {
			resultCode = xml.getAttributeValue(null, "rc");
		}
	}
	
	public String getResultCode() {
		return resultCode;
	}

	@Override
	protected String getPath() {
		return "yh_sp_bddl_qx" + super.getPath();
	}
}
