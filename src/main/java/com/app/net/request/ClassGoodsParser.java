/*
 * Builds the request for a goods index page and turns its XML reply into a category tree plus
 * lists of coupons, activities and tejia goods. writeBody adds the session attributes; readBody
 * then handles each start tag and onEndTag each end tag, and the fields below hold the element
 * being read between those calls. An item gets its attributes on its start tag and is finished,
 * with the img read in the meantime, on its end tag, so both callbacks must see the tags in
 * document order.
 */
package com.app.net.request;

import com.app.App;
import com.model.Category;
import com.model.Memo;
import com.model.Note;
import com.model.SubCategory;
import com.model.Transaction;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * Parses categories with subcategories, coupons, activities and tejia goods. Items are finished in
 * onEndTag with the most recent img; coupons, activities and goods start without one.
 */
public class ClassGoodsParser extends BaseXmlRequest{
	/**
	 * Created up front, so getClasses never returns null; the other lists stay null until their
	 * list element arrives, and their getters return null if the reply has none.
	 */
	List<Category> classes = new ArrayList<Category>();
	List<Note> activities;
	List<Memo> coupons;
	List<Transaction> goods;
	
	/**
	 * The category currently open; it is null between class1 elements, which the img branch uses
	 * to tell whether an img can belong to a category.
	 */
	Category class1;
	SubCategory class2;
	Note activity;
	Memo coupon;
	Transaction good;
	String img;
	
	@Override
	protected void writeBody(XmlSerializer xml){
		try{
			// super.writeBody runs first because XmlSerializer accepts attributes only while a
			// start tag is still open, before any child content.
			super.writeBody(xml);
			xml.attribute(null, "sid", App.getInstance().getSessionId());
			xml.attribute(null, "c_s", String.valueOf(App.getInstance().getCs()));
		}catch(Exception e){
			throw rethrow(e);
		}
	}
	
	@Override
	protected String getPath(){
		return "yh_user_index_goods" + super.getPath();
	}
	
	@Override
	public void readBody(XmlPullParser xml){
		try{
			if(xml.getName().equals("class1")){
				class1 = new Category();
				class1.setId(xml.getAttributeValue(null, "id"));
				class1.setName(xml.getAttributeValue(null, "name"));
			}
			else if(xml.getName().equals("class2")){
				class2 = new SubCategory();
				class2.setId(xml.getAttributeValue(null, "id"));
				class2.setName(xml.getAttributeValue(null, "name"));
			}
			else if(xml.getName().equals("kajuan_list")){
				coupons = new ArrayList<Memo>();
			}
			else if(xml.getName().equals("huodong_list")){
				activities = new ArrayList<Note>();
			}
			else if(xml.getName().equals("tejia_list")){
				goods = new ArrayList<Transaction>();
			}
			else if(xml.getName().equals("kajuan")){
				coupon = new Memo();
				img = null;
				coupon.setKey(xml.getAttributeValue(null, "id"));
				coupon.setLabel(xml.getAttributeValue(null, "name"));
			}
			else if(xml.getName().equals("huodong")){
				activity = new Note();
				img = null;
				activity.setId(xml.getAttributeValue(null, "id"));
				activity.setLabel(xml.getAttributeValue(null, "name"));
			}
			else if(xml.getName().equals("good")){
				good = new Transaction();
				img = null;
				good.setId(xml.getAttributeValue(null, "id"));
				good.setName(xml.getAttributeValue(null, "name"));
				good.setPrice(xml.getAttributeValue(null, "ori_price"));
				good.setOldPrice(xml.getAttributeValue(null, "old_price"));
				good.setSpecialPrice(xml.getAttributeValue(null, "now_price"));
				good.setSource(xml.getAttributeValue(null, "is_recommend"));
			}
			else if(xml.getName().equals("img")){
				// The first img inside a class1 is that category's own. Later imgs only update img
				// for subcategories and items.
				if(img == null && class1 != null){
					img = xml.nextText();
					class1.setImg(img);
				}
				else{
					img = xml.nextText();
				}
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
			classes.add(class1);
			// Resetting img here lets the next class1 receive the first img inside it; no category
			// is open until then.
			img = null;
			class1 = null;
		}
		else if(tag.equals("class2")){
			// A subcategory takes the latest img and is attached to the category still open; a
			// class2 outside any class1 would meet a null class1 here.
			class2.setImg(img);
			class1.getSubCategories().add(class2);
		}
		else if(tag.equals("kajuan")){
			// Coupons and activities keep their image in the text field; their start tags clear
			// img, so one without its own img stores null.
			coupon.setText(img);
			coupons.add(coupon);
		}
		else if(tag.equals("huodong")){
			activity.setText(img);
			activities.add(activity);
		}
		else if(tag.equals("good")){
			good.setImageUrl(img);
			goods.add(good);
		}
	}
	
	
	public List<Category> getClasses(){
		return classes;
	}
	
	public List<Note> getActivities(){
		return activities;
	}
	
	public List<Transaction> getGoods(){
		return goods;
	}
	
	// throws checked exceptions through methods that do not declare them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T{
		// Declared to return RuntimeException so callers can write throw rethrow(e) and satisfy
		// the compiler; the unchecked cast lets the original checked exception, such as an
		// IOException from nextText, propagate unchanged.
		throw (T) thrown;
	}
}
