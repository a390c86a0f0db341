/*
 * Sends edited region details: session attributes on the body, then one quyu element whose
 * attributes carry the region's id, name, contact, email, remark, coordinates and address. The
 * CompanyInfo is only read, and getRegion returns that same instance. Nothing from the reply is
 * read.
 */
package com.app.net.request;

import com.model.CompanyInfo;

import org.xmlpull.v1.XmlSerializer;

import com.app.App;

public class RegionModifyRequest extends BaseXmlRequest {

	CompanyInfo region;

	public RegionModifyRequest(CompanyInfo region) {
		this.region = region;
	}

	@Override
	protected void writeBody(XmlSerializer serializer) {
		try {
			super.writeBody(serializer);
			serializer.attribute(null, "sid", App.getInstance().getSessionId());
			serializer.attribute(null, "c_s",
					String.valueOf(App.getInstance().getCs()));
			// The attributes above must be written before this element opens, because
			// XmlSerializer only accepts attributes on a start tag that has no content yet.
			serializer.startTag(null, "quyu");
			serializer.attribute(null, "id", region.getId());
			serializer.attribute(null, "name", region.getName());
			serializer.attribute(null, "con_tel", region.getContactTel());
			serializer.attribute(null, "email", region.getEmail());
			serializer.attribute(null, "bk", region.getRemark());
			// Coordinates are sent as text through String.valueOf, so 121.5 becomes "121.5".
			serializer.attribute(null, "longitude",
					String.valueOf(region.getLocation().getLongitude()));
			serializer.attribute(null, "latitude",
					String.valueOf(region.getLocation().getLatitude()));
			serializer.attribute(null, "addr", region.getLocation().getAddress());
			serializer.endTag(null, "quyu");
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	@Override
	protected String getPath() {
		return "yh_cf_qy_modifyinfo" + super.getPath();
	}

	public CompanyInfo getRegion() {
		return region;
	}

	// Rethrows checked exceptions without declaring them.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
