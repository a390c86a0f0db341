/*
 * Sends a device identifier with a verification code and the session to the modifime path, and
 * reads nothing from the reply.
 */
package com.app.net.request;

import com.app.App;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class ModifyImeiRequest extends BaseXmlRequest{
	String imei;
	String vccode;
	
	@Override
	public void parse(Object arg){
		// An argument that is not an XmlPullParser fails the cast with a ClassCastException.
		parseXml((XmlPullParser)arg);
	}
	
	public ModifyImeiRequest(String imei, String vccode){
		this.imei = imei;
		this.vccode = vccode;
	}
	
	@Override
	protected void writeBody(XmlSerializer xml) throws IOException {
		super.writeBody(xml);
		xml.attribute(null, "sid", App.getInstance().getSessionId());
		xml.attribute(null, "imei", imei);
		xml.attribute(null, "vccode", vccode);
		xml.attribute(null, "c_s", String.valueOf(App.getInstance().getCs()));
	}
	
	@Override
	protected String getPath(){
		return "modifime" + super.getPath();
	}
	
	@Override
	public void parseXml(XmlPullParser xml){
		
	}
}
