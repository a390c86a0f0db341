/*
 * Looks up a region by its code, along with the member attached to it, and fills one NodeInfo. A
 * qy element supplies the region's id, code and name; a user element supplies the member's id,
 * code, name and phone. parseResponse passes the parser straight to parseXml.
 */
package com.app.net.request;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import com.model.NodeInfo;

import com.app.App;

public class RegionQueryRequest extends BaseXmlRequest {

	/**
	 * Created up front and never reassigned, so getResult never returns null; the fields of any
	 * element missing from the reply keep their defaults.
	 */
	NodeInfo result = new NodeInfo();
	String code6;

	@Override
	public void parseResponse(Object resp) {
		parseXml((XmlPullParser)resp);
	}
	public RegionQueryRequest(String code6) {
		this.code6 = code6;
	}

	@Override
	protected void writeBody(XmlSerializer serializer) throws IOException {
		super.writeBody(serializer);
		serializer.attribute(null, "sid", App.getInstance().getSessionId());
		serializer.attribute(null, "c_s",
				String.valueOf(App.getInstance().getCs()));
		// The code given to the constructor is sent unchanged as the code attribute.
		serializer.attribute(null, "code", code6);
	}

	@Override
	protected String getPath() {
		return "yh_cf_qy_queryinfo" + super.getPath();
	}

	@Override
	public void parseXml(XmlPullParser parser) {

			if (parser.getName().equals("qy")) {
				result.setId(parser.getAttributeValue(null, "id"));
				result.setCode(parser.getAttributeValue(null, "code"));
				result.setName(parser.getAttributeValue(null, "name"));
				
			} else if (parser.getName().equals("user")) {
				result.getMember().setId(parser.getAttributeValue(null, "id"));
				result.getMember().setMemberCode(parser.getAttributeValue(null, "code"));
				result.getMember().setName(parser.getAttributeValue(null, "name"));
				result.getMember().setPhone(parser.getAttributeValue(null, "tel"));
			}
	
	}

	public NodeInfo getResult() {
		return result;
	}
}
