/*
 * Opens an account for the area held in a UserProfile, sending its kind, name, id, province, city
 * and district plus the open name and class id, then reads the id attribute from the reply.
 */
package com.app.net.request;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import com.app.App;
import com.model.UserProfile;

public class OpenAccountRequest extends BaseXmlRequest {
	
	String id;
	
	UserProfile area;
	
	String openName;
	
	String classId;
		
	@Override
	public void parse(Object o) {
		// The parser object must be an XmlPullParser; the body is handled by parseXml.
		XmlPullParser parser = (XmlPullParser) o;
		this.parseXml(parser);
	}
     
	public OpenAccountRequest(UserProfile area, String openName, String classId) {
		this.area = area;
		this.openName = openName;		
		this.classId = classId;
	}

	@Override
	protected void writeBody(XmlSerializer xml) throws IOException {
		super.writeBody(xml);
		xml.attribute(null, "sid", App.getInstance().getSessionId());
		xml.attribute(null, "c_s", String.valueOf(App.getInstance().getCs()));
		xml.attribute(null, "type", area.getKind());
		xml.attribute(null, "name", area.getName());
		xml.attribute(null, "open", openName);
		// Province, city and district go out as provence, city and country; area.getLocation()
		// must be non-null.
		xml.attribute(null, "provence", area.getLocation().getProvince());
		xml.attribute(null, "city", area.getLocation().getCity());
		xml.attribute(null, "country", area.getLocation().getDistrict());
		xml.attribute(null, "id", area.getId());
		xml.attribute(null, "class_id", classId);
	}

	@Override
	protected String getPath() {
		return "yh_cf_open" + super.getPath();
	}

	@Override
	public void parseXml(XmlPullParser xml) {
		// Each parsed element overwrites id, and an element without an id attribute sets it to
		// null.
		id = xml.getAttributeValue(null, "id");
	}

	public String getId() {
		return id;
	}
	
}
