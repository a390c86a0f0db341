/*
 * Loads a category list and a list of sp entries from the reply to a session-only request.
 * readBody creates categories and entries on their start tags and fills remark, address and img
 * from child elements; onEndTag gives each the current img and appends it to its list. Both lists
 * stay null until sp_classlist and sp_rmlist appear.
 */
package com.app.net.request;

import com.app.App;
import com.model.Category;
import com.model.LocationInfo;
import com.model.Tariff;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class SpParser extends BaseXmlRequest{
	List<Category> classes;
	List<Tariff> shops;
	
	Category class1;
	Tariff shop;
	LocationInfo addr;
	/**
	 * Holds the text of the most recent img element read anywhere in the reply; nothing clears it
	 * between elements.
	 */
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
		return "yh_sp_index" + super.getPath();
	}
	
	@Override
	public void readBody(XmlPullParser xml){
		try{
			if(xml.getName().equals("sp_classlist")){
				classes = new ArrayList<Category>();
			}
			else if(xml.getName().equals("class1")){
				class1 = new Category();
				class1.setId(xml.getAttributeValue(null, "id"));
				class1.setName(xml.getAttributeValue(null, "name"));
			}
			else if(xml.getName().equals("sp_rmlist")){
				shops = new ArrayList<Tariff>();
			}
			else if(xml.getName().equals("sp")){
				shop = new Tariff();
				shop.setId(xml.getAttributeValue(null, "id"));
				shop.setName(xml.getAttributeValue(null, "name"));
				shop.setVip(xml.getAttributeValue(null, "is_vip"));
				shop.setJifen(xml.getAttributeValue(null, "is_jifen"));
			}
			else if(xml.getName().equals("img")){
				img = xml.nextText();
			}
			else if(xml.getName().equals("bk")){
				shop.setRemark(xml.nextText());
			}
			else if(xml.getName().equals("addr")){
				addr = new LocationInfo();
				// Coordinates are parsed only when longitude is not the empty string, with
				// latitude parsed under the same test; attributes are read before nextText moves
				// the parser past addr.
				if(!"".equals(xml.getAttributeValue(null, "longitude"))){
					addr.setLongitude(Double.parseDouble(xml.getAttributeValue(null, "longitude")));
					addr.setLatitude(Double.parseDouble(xml.getAttributeValue(null, "latitude")));
				}
				addr.setAddress(xml.nextText());
				// Unlike the img, the location is attached as soon as addr is read, to the sp
				// currently open.
				shop.setLocation(addr);
			}
		}catch(Exception e){
			throw rethrow(e);
		}
	}
	
	@Override
	public void onEndTag(XmlPullParser xml){
		super.onEndTag(xml);
		String tag = xml.getName();
		if(tag.equals("class1")){
			class1.setImg(img);
			classes.add(class1);
		}
		else if(tag.equals("sp")){
			shop.setImageUrl(img);
			shops.add(shop);
		}
	}
	
	public List<Category> getClasses(){
		return classes;
	}
	
	public List<Tariff> getShops(){
		return shops;
	}
	
	// throws checked exceptions through methods that do not declare them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T{
		throw (T) thrown;
	}
}
