/*
 * Requests a page of popular entries by keyword, start id and page size, and assembles Tariff
 * objects from the streamed response. readBody handles start tags: "sp_list" creates the list,
 * "sp" starts a Tariff and clears imageUrl, and "img", "bk" and "addr" fill the current entry.
 * onEndTag finishes each "sp" by attaching imageUrl and adding the entry, so shop and imageUrl
 * carry state between the two callbacks.
 */
package com.app.net.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import com.model.AppSettings;
import com.model.LocationInfo;
import com.model.Tariff;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

// 热门商家请求
public class HotShopListRequest extends BaseXmlRequest{
	
	List<Tariff> shopList;
	Tariff shop;
	AppSettings searchParams;
	/**
	 * Reset to null at each "sp", so an entry without "img" gets a null image rather than the
	 * previous entry's.
	 */
	String imageUrl;
	LocationInfo address;
	
	public HotShopListRequest(AppSettings settings) {
		this.searchParams = settings;
	}
	
	@Override
	protected void writeBody(XmlSerializer xml) {
		try {
			super.writeBody(xml);
			xml.attribute(null, "sid", com.app.App.getInstance().getSessionId());
			xml.attribute(null, "c_s", String.valueOf(com.app.App.getInstance().getCs()));
			xml.attribute(null, "search_key", searchParams.getKeyword());
			// Unlike the page size, the start id is passed as is, so getStartId must yield a
			// String here.
			xml.attribute(null, "start_id", searchParams.getStartId());
			xml.attribute(null, "sum", String.valueOf(searchParams.getPageSize()));
		}
		catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}
	
	@Override
	protected String getPath() {
		return "yh_sp_remen" + super.getPath();
	}
	
	@Override
	public void readBody(XmlPullParser xml) {
		try {
			if (xml.getName().equals("sp_list")) {
				shopList = new ArrayList<Tariff>();
			} else if (xml.getName().equals("sp")) {
				shop = new Tariff();
				imageUrl = null;
				shop.setId(xml.getAttributeValue(null, "id"));
				shop.setName(xml.getAttributeValue(null, "name"));
				shop.setVip(xml.getAttributeValue(null, "is_vip"));
				shop.setJifen(xml.getAttributeValue(null, "is_jifen"));
			} else if (xml.getName().equals("img")) {
				// The image is kept apart and attached when "sp" ends.
				imageUrl = xml.nextText();
			} else if (xml.getName().equals("bk")) {// 商户店铺背景
				shop.setRemark(xml.nextText());
			} else if (xml.getName().equals("addr")) {
				address = new LocationInfo();
				// Both coordinates are read only when neither is missing or empty.
				if(!TextUtils.isEmpty(xml.getAttributeValue(null, "longitude")) && !TextUtils.isEmpty(xml.getAttributeValue(null, "latitude"))){
					address.setLongitude(Double.parseDouble(xml.getAttributeValue(null, "longitude")));
					address.setLatitude(Double.parseDouble(xml.getAttributeValue(null, "latitude")));
				}
				// The text is read after the attributes because nextText moves the parser off the
				// start tag.
				address.setAddress(xml.nextText());
				shop.setLocation(address);
			}
		}
		catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}
	
	@Override
	public void onEndTag(XmlPullParser xml) {
		super.onEndTag(xml);
		if (xml.getName().equals("sp")) {
			shop.setImageUrl(imageUrl);
			shopList.add(shop);
		}
	}
	
	public List<Tariff> getShopList() {
		return shopList;
	}
	
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T{
		throw (T)t;
	}
}
