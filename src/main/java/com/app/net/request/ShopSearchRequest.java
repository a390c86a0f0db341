/*
 * Searches shops by region, coordinates, keyword, categories and sort order, one page at a time,
 * and builds a list of Tariff objects from the streamed reply. readBody handles start tags and
 * onEndTag handles end tags; the shop and address fields carry the open entry between them. An
 * "sp" tag starts a new Tariff with an empty address and its children fill it. The closing "sp"
 * attaches the address and appends the entry to the list created by "sp_list".
 */
package com.app.net.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import com.app.App;
import com.model.AppSettings;
import com.model.LocationInfo;
import com.model.Tariff;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

// 商家搜索请求
public class ShopSearchRequest extends BaseXmlRequest{
	
	List<Tariff> shopList;
	Tariff shop;
	LocationInfo address;
	/**
	 * Must be set before writeBody, which reads every search attribute from it.
	 */
	AppSettings searchParams;
	
	public ShopSearchRequest(AppSettings searchKey){
		searchParams = searchKey;
	}
	
	@Override
	protected String getPath() {
		return "yh_sp_search" + super.getPath();
	}
	
	@Override
	protected void writeBody(XmlSerializer xml) {
		try {
			super.writeBody(xml);
			xml.attribute(null, "sid", App.getInstance().getSessionId());
			xml.attribute(null, "c_s", String.valueOf(App.getInstance().getCs()));
			xml.attribute(null, "province_name", searchParams.getProvinceName());
			xml.attribute(null, "city_name", searchParams.getCityName());
			xml.attribute(null, "county_name", searchParams.getCountyName());
			xml.attribute(null, "longitude", String.valueOf(searchParams.getLatitude()));
			xml.attribute(null, "latitude", String.valueOf(searchParams.getLongitude()));
			xml.attribute(null, "search_key", searchParams.getKeyword());
			xml.attribute(null, "class1_id", searchParams.getCategoryId());
			xml.attribute(null, "class2_id", searchParams.getSubCategoryId());
			xml.attribute(null, "sort_type", searchParams.getSortType());
			// start_id is passed unconverted, unlike the page size and the coordinates.
			xml.attribute(null, "start_id", searchParams.getStartId());
			xml.attribute(null, "sum", String.valueOf(searchParams.getPageSize()));
		}
		catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}
	
	@Override
	public void readBody(XmlPullParser xml) {
		try {
			if (xml.getName().equals("sp_list")) {
				shopList = new ArrayList<Tariff>();
			} else if (xml.getName().equals("sp")) {
				shop = new Tariff();
				address = new LocationInfo();
				shop.setId(xml.getAttributeValue(null, "id"));
				shop.setName(xml.getAttributeValue(null, "name"));
				shop.setVip(xml.getAttributeValue(null, "is_vip"));
				shop.setJifen(xml.getAttributeValue(null, "is_jifen"));
			} else if (xml.getName().equals("img")) {
				shop.setImageUrl(xml.nextText());
			} else if (xml.getName().equals("bk")) {// 商户店铺背景
				shop.setRemark(xml.nextText());
			} else if (xml.getName().equals("addr")) {
				// A new object here drops the one made at "sp", so a second "addr" in one entry
				// replaces the first.
				address = new LocationInfo();
				// Distance and both coordinates are only read when neither coordinate is missing or empty.
				if(!TextUtils.isEmpty(xml.getAttributeValue(null, "longitude")) && !TextUtils.isEmpty(xml.getAttributeValue(null, "latitude"))){
					// Distance is kept as text. For example, an entry with a latitude but no
					// longitude keeps only its address text.
					address.setDistance(xml.getAttributeValue(null, "distance"));
					address.setLongitude(Double.parseDouble(xml.getAttributeValue(null, "longitude")));
					address.setLatitude(Double.parseDouble(xml.getAttributeValue(null, "latitude")));
				}
				// nextText comes last because it moves the parser off the start tag and its
				// attributes.
				address.setAddress(xml.nextText());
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
			// The address is attached when the shop closes; a shop with no "addr" gets an empty one.
			shop.setLocation(address);
			shopList.add(shop);
		}
	}
	
	public List<Tariff>  getShopList() {
		return shopList;
	}
	
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T{
		throw (T)t;
	}
}
