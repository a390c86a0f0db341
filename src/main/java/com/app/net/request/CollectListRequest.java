/*
 * Requests one page of collected entries for a search key, paging by start id and page size from
 * AppSettings, and builds a list of Tariff objects as tags arrive. readBody runs for each start
 * tag and onEndTag for each end tag. They share shop, which holds the entry whose "sp" tag is
 * open, and the list, which is created on "sp_list". An "sp" start makes a new Tariff, "img", "bk"
 * and "addr" fill it, and its end tag appends it. The list stays null if no "sp_list" arrives.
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

/**
 * 收藏列表请求
 */
public class CollectListRequest extends BaseXmlRequest{
	
	List<Tariff> collectList;
	String resultCode = "";
	String searchKey;
	Tariff shop;
	/**
	 * Must be non-null before writeBody, which reads start id and page size from it.
	 */
	AppSettings searchParams = null;
	LocationInfo address;
	
	public CollectListRequest(AppSettings settings,String category) {
		this.searchKey = category;
		this.searchParams = settings;
	}
	
	@Override
	protected String getPath() {
		return "yh_sp_mycollectlist" + super.getPath();
	}
	
	@Override
	protected void writeBody(XmlSerializer xml) {
		try {
			super.writeBody(xml);
			xml.attribute(null, "sid", com.app.App.getInstance().getSessionId());
			xml.attribute(null, "c_s", String.valueOf(com.app.App.getInstance().getCs()));
			xml.attribute(null, "search_key", searchKey);
			xml.attribute(null, "start_id", String.valueOf(searchParams.getStartId()));
			xml.attribute(null, "Sum", String.valueOf(searchParams.getPageSize()));
		}
		catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}
	
	@Override
	public void readBody(XmlPullParser xml) {
		try {
			if (xml.getName().equals("resp")) {
				resultCode = xml.getAttributeValue(null, "rc");
			} else if (xml.getName().equals("sp_list")) {
				collectList = new ArrayList<Tariff>();
			} else if (xml.getName().equals("sp")) {
				shop = new Tariff();
				shop.setId(xml.getAttributeValue(null, "id"));
				shop.setName(xml.getAttributeValue(null, "name"));
				shop.setVip(xml.getAttributeValue(null, "is_vip"));
				shop.setJifen(xml.getAttributeValue(null,"is_jifen"));
			} else if (xml.getName().equals("img")) {
				// These children write into shop, the entry opened by the latest "sp" tag.
				shop.setImageUrl(xml.nextText());
			} else if (xml.getName().equals("bk")) {
				shop.setRemark(xml.nextText());
			} else if (xml.getName().equals("addr")) {
				address = new LocationInfo();
				// Each coordinate is checked on its own; a missing or empty one is skipped.
				if (!TextUtils.isEmpty(xml.getAttributeValue(null, "latitude"))) {
					// Double.parseDouble throws NumberFormatException on non-numeric text, which
					// the catch rethrows.
					address.setLatitude(Double.parseDouble(xml.getAttributeValue(null, "latitude")));
				}
				if(!TextUtils.isEmpty(xml.getAttributeValue(null, "longitude"))){
					address.setLongitude(Double.parseDouble(xml.getAttributeValue(null, "longitude")));
				}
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
			// Each closed "sp" adds its entry once; the list must already exist from "sp_list".
			collectList.add(shop);
		}
	}
	
	public List<Tariff> getCollectList() {
		return collectList;
	}
	
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T{
		throw (T)t;
	}
}
