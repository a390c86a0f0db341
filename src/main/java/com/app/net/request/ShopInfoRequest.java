/*
 * Fetches the full details of one shop and builds a single Tariff from the response. parse casts
 * to XmlPullParser and calls parseXml once per tag. An "sp" tag creates the Tariff and sets its
 * scalar fields from attributes; later tags fill images, remark, address, extra pictures and
 * description. The path depends on the API version reported by App and switches to a fixed
 * endpoint name from version 8 on. getShop returns null until an "sp" tag is seen.
 */
package com.app.net.request;

import android.text.TextUtils;

import java.io.IOException;

import com.app.App;
import com.model.Tariff;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class ShopInfoRequest extends BaseXmlRequest {
	
	Tariff shop;
	String spId;
	
	@Override
	public void parse(Object obj) {
		parseXml((XmlPullParser) obj);
	}
	
	public ShopInfoRequest(String id) {
		this.spId = id;
	}
	
	@Override
	protected void writeBody(XmlSerializer xml) throws IOException {
		super.writeBody(xml);
		xml.attribute(null, "sid", App.getInstance().getSessionId());
		xml.attribute(null, "c_s", String.valueOf(App.getInstance().getCs()));
		xml.attribute(null, "id", spId);
	}
	
	@Override
	protected String getPath() {
		// For example, version 7 yields the prefix joined to the base path, while 8 or higher
		// returns the fixed name with no base suffix.
		if (App.getInstance().getApiVersion() < 8) {
			return "yh_sp_info" + super.getPath();
		} else {
			return "yh_sp_info_2_0.do";
		}
	}
	
	@Override
	public void parseXml(XmlPullParser xml) {
		try {
			if (xml.getName().equals("sp")) {
				// Every "sp" tag starts a fresh Tariff, so only the last one is kept.
				shop = new Tariff();
				shop.setId(xml.getAttributeValue(null, "id"));
				shop.setCode(xml.getAttributeValue(null, "code"));
				shop.setName(xml.getAttributeValue(null, "name"));
				shop.getProfile().setName(xml.getAttributeValue(null, "class"));
				shop.getProfile().setId(xml.getAttributeValue(null, "class_id"));
				shop.setContactTel(xml.getAttributeValue(null, "con_tel"));
				shop.setServiceTel(xml.getAttributeValue(null, "kefu_tel"));
				shop.setAuthStatus(xml.getAttributeValue(null, "status"));
				shop.setVip(xml.getAttributeValue(null, "is_vip"));
				shop.setJifen(xml.getAttributeValue(null, "is_jifen"));
				shop.setAgentStatus(xml.getAttributeValue(null, "daili_status"));
				shop.setAgentId(xml.getAttributeValue(null, "daili_id"));
				shop.setAgentName(xml.getAttributeValue(null, "daili_name"));
				shop.setTodayTrade(xml.getAttributeValue(null, "jrjyjj"));
				shop.setTodaySalesTotal(xml.getAttributeValue(null, "jrzse"));
				shop.setCoinBalance(xml.getAttributeValue(null, "gwbye"));
				shop.setFeeBalance(xml.getAttributeValue(null, "fwfye"));
				shop.setUnpaidOrderCount(xml.getAttributeValue(null, "dfk_dd"));
				shop.setPendingOrderCount(xml.getAttributeValue(null, "dsh_dd"));
				shop.setEmail(xml.getAttributeValue(null, "email"));
				shop.getLocation().setProvince(xml.getAttributeValue(null, "province"));
				shop.getLocation().setCity(xml.getAttributeValue(null, "city"));
				shop.getLocation().setDistrict(xml.getAttributeValue(null, "county"));
				shop.getProfile().setName(xml.getAttributeValue(null, "class"));
				shop.getProfile().setId(xml.getAttributeValue(null, "class_id"));
				shop.setRatio(xml.getAttributeValue(null, "fwf_bl"));//服务费
				// Owner is true exactly when the attribute text is "0".
				shop.setOwner(xml.getAttributeValue(null, "owner").equals("0"));
				// Fee total and points balance are set only when present and non-empty; otherwise
				// the Tariff keeps its own value.
				if(!TextUtils.isEmpty(xml.getAttributeValue(null, "fwfze"))){
					shop.setFeeTotal(xml.getAttributeValue(null, "fwfze"));
				}
				if(!TextUtils.isEmpty(xml.getAttributeValue(null, "jfzye"))){
					shop.setPointsBalance(xml.getAttributeValue(null, "jfzye"));
				}
			} else if (xml.getName().equals("img")) {
				shop.setImageUrl(xml.nextText());
			} else if (xml.getName().equals("bk")) {// 商户店铺背景
				shop.setRemark(xml.nextText());
			} else if (xml.getName().equals("addr")) {
				// Here the coordinates go into the Tariff's existing location object, and each is
				// applied on its own when non-empty.
				String latitude = xml.getAttributeValue(null, "latitude");
				String longitude = xml.getAttributeValue(null, "longitude");
				if (!TextUtils.isEmpty(latitude))
					shop.getLocation().setLatitude(Double.parseDouble(latitude));
				if (!TextUtils.isEmpty(longitude))
					shop.getLocation().setLongitude(Double.parseDouble(longitude));
				shop.getLocation().setAddress(xml.nextText());
			}
			// These are separate ifs, outside the chain above, but the names differ, so at most
			// one branch matches per tag; trim drops surrounding whitespace from the text.
			if (xml.getName().equals("img1")) {// 商户图1
				shop.setImage1(xml.nextText().trim());
			}
			if (xml.getName().equals("img2")) {// 商户图2
				shop.setImage2(xml.nextText().trim());
			}
			if (xml.getName().equals("img3")) {// 商户图3
				shop.setImage3(xml.nextText().trim());
			}
			if (xml.getName().equals("img4")) {// 商户图4
				shop.setImage4(xml.nextText().trim());
			}
			if (xml.getName().equals("des")) {
				shop.setDescription(xml.nextText().trim());
			}
		}
		catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}
	
	public Tariff getShop() {
		return shop;
	}
	
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T{
		throw (T)t;
	}
}
