/*
 * Requests account figures for one sp id and copies twelve attributes of the "resp" tag into a new
 * ConfigData. readBody lets the base class handle each tag first, then acts only on "resp";
 * getAccountInfo returns null until such a tag has been read.
 */
package com.app.net.request;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import com.app.App;
import com.model.ConfigData;

public class ShopAccountBalanceRequest extends BaseXmlRequest{
	
	ConfigData accountInfo;
	String spId;
	
	public ShopAccountBalanceRequest(String id) {
		this.spId = id;
	}
	
	@Override
	protected void writeBody(XmlSerializer xml) {
		try {
			super.writeBody(xml);
			xml.attribute(null, "sid", App.getInstance().getSessionId());
			xml.attribute(null, "c_s", String.valueOf(App.getInstance().getCs()));
			xml.attribute(null, "sp_id", spId);
		}
		catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}
	
	@Override
	protected String getPath() {
		return "yh_sp_zh_info" + super.getPath();
	}
	
	@Override
	public void readBody(XmlPullParser xml) {
		// Called first so the base handling runs for every tag, including "resp".
		super.readBody(xml);
		if (xml.getName().equals("resp")) {
			// A second "resp" tag replaces the whole object rather than merging into it.
			accountInfo = new ConfigData();
			// Values are stored as the raw attribute strings; an absent attribute gives null.
			accountInfo.setPageSize(xml.getAttributeValue(null, "fwf_czze"));
			accountInfo.setPageLimit(xml.getAttributeValue(null, "fwf_jyze"));
			accountInfo.setRetryCount(xml.getAttributeValue(null, "fwf_sjze"));
			accountInfo.setMinAmount(xml.getAttributeValue(null, "fwf_zhye"));
			accountInfo.setMaxAmount(xml.getAttributeValue(null, "jf_dqye"));
			accountInfo.setDiscountRate(xml.getAttributeValue(null, "jf_ljze"));
			accountInfo.setThresholdHigh(xml.getAttributeValue(null, "gwb_dqye"));
			accountInfo.setThresholdLow(xml.getAttributeValue(null, "gwb_ljze"));
			accountInfo.setIntervalSeconds(xml.getAttributeValue(null, "gwb_kdh"));
			accountInfo.setVersionCode(xml.getAttributeValue(null, "gwb_ydh"));
			accountInfo.setMaxCount(xml.getAttributeValue(null, "zsq_dq"));
			accountInfo.setScoreLimit(xml.getAttributeValue(null, "zsq_lj"));
		}
	}
	
	public ConfigData getAccountInfo() {
		return accountInfo;
	}
	
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T{
		throw (T)t;
	}
}
