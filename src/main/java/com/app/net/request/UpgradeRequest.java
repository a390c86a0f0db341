/*
 * Asks the server for upgrade data, sending channel id, c_s, user agent, client version and a
 * fixed client type, without a session id. parse routes to parseXml, which fills upgradeInfo from
 * an "upgrade" tag and keeps the trimmed text of "s_img" as imageUrl.
 */
package com.app.net.request;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import com.app.App;
import app.upgrade.UpgradeInfo;

//软件升级
public class UpgradeRequest extends BaseXmlRequest {
	
 	/**
 	 * Empty until an "s_img" tag is read.
 	 */
 	String imageUrl = "";
 	UpgradeInfo upgradeInfo = new UpgradeInfo();
 	
 	@Override
 	public void parse(Object obj) {
 		parseXml((XmlPullParser)obj);
 	}
 	
 	@Override
 	protected void writeBody(XmlSerializer xml) throws IOException {
 		super.writeBody(xml);
 		xml.attribute(null, "ch_id", App.getInstance().getChannelId());
 		xml.attribute(null, "c_s", String.valueOf(App.getInstance().getCs()));
 		xml.attribute(null, "ua", App.getInstance().getUserAgent());
 		xml.attribute(null, "c_v", App.getInstance().getClientVersion());
 		xml.attribute(null, "clent_type", "1");
 	}
 	
 	@Override
 	protected String getPath() {
 		return "gg_upgrade" + super.getPath();
 	}
 
 	@Override
 	public void parseXml(XmlPullParser xml) {
 		try {
 			if (xml.getName().equals("upgrade")) {
 				upgradeInfo.setDescription(xml.getAttributeValue(null, "des"));
 				upgradeInfo.setUrl(xml.getAttributeValue(null, "url"));
 				// Long.parseLong throws NumberFormatException if size is absent or non-numeric,
 				// and the catch rethrows it.
 				upgradeInfo.setSize(Long.parseLong(xml.getAttributeValue(null, "size")));
 			}
 			if (xml.getName().equals("s_img")) {
 				imageUrl = xml.nextText().trim();
 			}
 		}
 		catch (Throwable t) {
 			throw sneakyThrow(t);
 		}
 	}
 	
 	public String getImageUrl() {
		return imageUrl;
	}
 	
 	public UpgradeInfo getUpgradeInfo() {
 		return upgradeInfo;
 	}
 	
 	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T{
 		throw (T)t;
 	}
}
