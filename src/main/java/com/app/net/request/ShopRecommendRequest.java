/*
 * Pages through recommended shops using the settings object's start id and page size, and builds a
 * Tariff for each dianpu element. readBody fills the current shop and keeps its image and location
 * in fields as the start tags arrive. onEndTag copies those into the shop and appends it when
 * dianpu closes. The list exists only after a dianpu_tjlist tag.
 */
package com.app.net.request;

import android.text.TextUtils;

import com.app.App;

import com.model.AppSettings;
import com.model.LocationInfo;
import com.model.Tariff;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class ShopRecommendRequest extends BaseXmlRequest {

	Tariff shop;
	/**
	 * Null until dianpu_tjlist is read, and getShopList returns it as it is.
	 */
	List<Tariff> shopList;
	LocationInfo location;
	String imageUrl;

	public ShopRecommendRequest(AppSettings pager) {
		this.pager = pager;
	}

	AppSettings pager;

	@Override
	protected void writeBody(XmlSerializer xml) {
		try {
			super.writeBody(xml);
			xml.attribute(null, "sid",
					App.getInstance().getSessionId());
			xml.attribute(null, "c_s",
					String.valueOf(App.getInstance().getCs()));
			// Unlike the page size, the start id is written as returned, with no String.valueOf.
			xml.attribute(null, "start_id", pager.getStartId());
			xml.attribute(null, "sum",
					String.valueOf(pager.getPageSize()));
		} catch (Throwable error) {
			throw sneakyThrow(error);
		}
	}

	@Override
	protected String getPath() {
		return "yh_sp_tuijian" + super.getPath();
	}

	@Override
	public void readBody(XmlPullParser pullParser) {
		try {
			if (pullParser.getName().equals("dianpu_tjlist")) {
				shopList = new ArrayList<Tariff>();
			} else if (pullParser.getName().equals("dianpu")) {
				shop = new Tariff();
				shop.setId(pullParser.getAttributeValue(null, "id"));
				shop.setName(pullParser.getAttributeValue(null, "name"));
				String is_vip = pullParser.getAttributeValue(null, "is_vip");
				String is_jifen = pullParser
						.getAttributeValue(null, "is_jifen");
				// An empty or missing flag leaves the Tariff's own value in place.
				if (!TextUtils.isEmpty(is_vip)) {
					shop.setVip(is_vip);
				}
				if (!TextUtils.isEmpty(is_jifen)) {
					shop.setJifen(is_jifen);
				}

			} else if (pullParser.getName().equals("img")) {
				imageUrl = pullParser.nextText();
			} else if (pullParser.getName().equals("bk")) {
				// bk writes into the current shop, so it must come after a dianpu tag.
				shop.setRemark(pullParser.nextText());
			} else if (pullParser.getName().equals("addr")) {
				location = new LocationInfo();
				// Attributes are read before nextText, which moves the parser past this tag. A
				// coordinate that is not a number throws NumberFormatException, which is rethrown
				// as is.
				String latitude = pullParser.getAttributeValue(null, "latitude");
				String longitude = pullParser
						.getAttributeValue(null, "longitude");
				if (!TextUtils.isEmpty(latitude)) {
					location.setLatitude(Double.parseDouble(latitude));
				}
				if (!TextUtils.isEmpty(longitude)) {
					location.setLongitude(Double.parseDouble(longitude));
				}
				location.setAddress(pullParser.nextText());
			}
		} catch (Throwable error) {
			throw sneakyThrow(error);
		}
	}

	@Override
	public void onEndTag(XmlPullParser pullParser) {
		super.onEndTag(pullParser);
		if (pullParser.getName().equals("dianpu")) {
			shop.setImageUrl(imageUrl);
			shop.setLocation(location);
			shopList.add(shop);
		}
	}

	public List<Tariff> getShopList() {
		return shopList;
	}

	// Rethrows a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
