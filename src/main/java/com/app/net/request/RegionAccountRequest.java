/*
 * Fetches account figures for one region, identified by the id of the CompanyInfo passed in, and
 * writes them back onto that same object, which getRegion returns.
 */
package com.app.net.request;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import com.model.CompanyInfo;

import com.app.App;
import app.net.NetConfig;

public class RegionAccountRequest extends BaseXmlRequest {
	
	CompanyInfo region;
	
	public RegionAccountRequest(CompanyInfo region) {
		this.region = region;
	}

	@Override
	protected void writeBody(XmlSerializer serializer) {
		try {
			super.writeBody(serializer);
			serializer.attribute(null, "sid", App.getInstance().getSessionId());
			serializer.attribute(null, "c_s", String.valueOf(App.getInstance().getCs()));
			serializer.attribute(null, "qy_id", region.getId());
			
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	@Override
	protected String getPath() {
		return "yh_quyu_zh_info" + super.getPath();
	}

	@Override
	public void readBody(XmlPullParser parser) {
		super.readBody(parser);
		// Only the response root element carries the figures, and each of its seven attributes is
		// copied through a CompanyInfo setter. getAttributeValue returns null for any attribute
		// missing from the reply, and that null is passed on to the setter.
		if(parser.getName().equals(NetConfig.respTag)) {
			region.setWebsite(parser.getAttributeValue(null, "fwf_sjze"));
			region.setFax(parser.getAttributeValue(null, "fwf_jrsj"));
			
			region.setMobile(parser.getAttributeValue(null, "gwb_zsze"));
			region.setPostCode(parser.getAttributeValue(null, "gwb_jrzs"));
			region.setExchangeable(parser.getAttributeValue(null, "gwb_kdh"));
			region.setPendingReward(parser.getAttributeValue(null, "gwb_ydh"));
			region.setBizLicense(parser.getAttributeValue(null, "gwb_dqye"));
		}
	}

	/**
	 * This is the same instance the caller passed in, so the caller's reference already shows the
	 * new values.
	 */
	public CompanyInfo getRegion() {
		return region;
	}

	// Rethrows checked exceptions without declaring them.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
