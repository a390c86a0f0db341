/*
 * Loads the home-page lists of recommended shops and recommended goods from the reply to a
 * session-only request. readBody creates each shop or good with its attributes on the start tag
 * and gathers its img, remark and address; onEndTag then attaches the collected img and address
 * and appends the item to its list. Both lists stay null until their list element is seen.
 */
package com.app.net.request;

import android.text.TextUtils;

import com.app.App;
import com.model.LocationInfo;
import com.model.Tariff;
import com.model.Transaction;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class ShopListParser extends BaseXmlRequest{
	List<Tariff> shops;
	List<Transaction> goods;
	
	Tariff shop;
	Transaction good;
	LocationInfo addr;
	String img;
	
	@Override
	protected void writeBody(XmlSerializer xml){
		try{
			super.writeBody(xml);
			xml.attribute(null, "sid", App.getInstance().getSessionId());
			xml.attribute(null, "c_s", String.valueOf(App.getInstance().getCs()));
		}catch(Exception e){
			throw rethrow(e);
		}
	}
	
	@Override
	protected String getPath(){
		return "yh_user_index" + super.getPath();
	}
	
	@Override
	public void readBody(XmlPullParser xml){
		try{
			if(xml.getName().equals("dianpu_tjlist")){
				shops = new ArrayList<Tariff>();
			}
			else if(xml.getName().equals("dianpu")){
				shop = new Tariff();
				img = null;
				addr = new LocationInfo();
				shop.setId(xml.getAttributeValue(null, "id"));
				shop.setName(xml.getAttributeValue(null, "name"));
				String l2 = xml.getAttributeValue(null, "is_vip");
				String pointf = xml.getAttributeValue(null, "is_jifen");
				// The vip and jifen flags are set only when present and non-empty, leaving the
				// Tariff defaults otherwise.
				if(!TextUtils.isEmpty(l2))
					shop.setVip(l2);
				if(!TextUtils.isEmpty(pointf))
					shop.setJifen(pointf);
			}
			else if(xml.getName().equals("goods_tjlist")){
				goods = new ArrayList<Transaction>();
			}
			else if(xml.getName().equals("good")){
				good = new Transaction();
				img = null;
				good.setId(xml.getAttributeValue(null, "id"));
				good.setName(xml.getAttributeValue(null, "name"));
				good.setPrice(xml.getAttributeValue(null, "ori_price"));
				good.setOldPrice(xml.getAttributeValue(null, "old_price"));
				good.setSpecialPrice(xml.getAttributeValue(null, "now_price"));
			}
			else if(xml.getName().equals("img")){
				// img is reset when each item starts (a shop's addr too), so an item without its own
				// img has none and a shop without its own addr has an empty one.
				img = xml.nextText();
			}
			else if(xml.getName().equals("bk")){
				shop.setRemark(xml.nextText());
			}
			else if(xml.getName().equals("addr")){
				addr = new LocationInfo();
				// Attributes are read before nextText because nextText moves the parser to the end
				// of addr. A missing or empty coordinate is left unset, while a non-numeric one
				// makes parseDouble throw.
				String lat = xml.getAttributeValue(null, "latitude");
				String lng = xml.getAttributeValue(null, "longitude");
				if(!TextUtils.isEmpty(lat)) addr.setLatitude(Double.parseDouble(lat));
				if(!TextUtils.isEmpty(lng)) addr.setLongitude(Double.parseDouble(lng));
				addr.setAddress(xml.nextText());
			}
		}catch(Exception e){
			throw rethrow(e);
		}
	}
	
	@Override
	public void onEndTag(XmlPullParser xml){
		super.onEndTag(xml);
		String tag = xml.getName();
		if(tag.equals("dianpu")){
			// The shop keeps whichever img and addr were read last since its start tag.
			shop.setImageUrl(img);
			shop.setLocation(addr);
			shops.add(shop);
		}
		else if(tag.equals("good")){
			good.setImageUrl(img);
			// Requires goods_tjlist before any good, since the list is created only there.
			goods.add(good);
		}
	}
	
	public List<Tariff> getShops(){
		return shops;
	}
	
	public List<Transaction> getGoods(){
		return goods;
	}
	
	// throws checked exceptions through methods that do not declare them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T{
		throw (T) thrown;
	}
}
