/*
 * Sends a goods search built from the AppSettings given to the constructor (keyword, category ids,
 * sort type, start id and page size) and collects the matching goods from the reply. readBody
 * creates the list and each good on their start tags, and onEndTag appends the finished good, so a
 * good is added only after its children have been read.
 */
package com.app.net.request;

import com.app.App;
import com.model.AppSettings;
import com.model.Transaction;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class GoodsSearchParser extends BaseXmlRequest{
	AppSettings settings;
	
	Transaction good;
	List<Transaction> goods;
	
	int sum;
	
	public GoodsSearchParser(AppSettings settings){
		this.settings = settings;
	}
	
	@Override
	protected String getPath(){
		return "yh_user_goods_search" + super.getPath();
	}
	
	@Override
	protected void writeBody(XmlSerializer xml){
		try{
			super.writeBody(xml);
			xml.attribute(null, "sid", App.getInstance().getSessionId());
			xml.attribute(null, "c_s", String.valueOf(App.getInstance().getCs()));
			xml.attribute(null, "search_key", settings.getKeyword());
			xml.attribute(null, "class1_id", settings.getCategoryId());
			xml.attribute(null, "class2_id", settings.getSubCategoryId());
			xml.attribute(null, "sort_type", settings.getSortType());
			xml.attribute(null, "start_id", settings.getStartId());
			// The page size is an int in settings and is written as its decimal text.
			xml.attribute(null, "sum", String.valueOf(settings.getPageSize()));
		}catch(Exception e){
			throw rethrow(e);
		}
	}
	
	@Override
	public void readBody(XmlPullParser xml){
		try{
			// Any element carrying a sum attribute overwrites the count, so the last one read
			// wins; a non-integer value makes parseInt throw, and that exception is rethrown.
			if(xml.getAttributeValue(null, "sum") != null){
				sum = Integer.parseInt(xml.getAttributeValue(null, "sum"));
			}
			if(xml.getName().equals("good_list")){
				goods = new ArrayList<Transaction>();
			}
			else if(xml.getName().equals("good")){
				good = new Transaction();
				good.setId(xml.getAttributeValue(null, "id"));
				good.setName(xml.getAttributeValue(null, "name"));
				good.setPrice(xml.getAttributeValue(null, "ori_price"));
				good.setOldPrice(xml.getAttributeValue(null, "old_price"));
				good.setSpecialPrice(xml.getAttributeValue(null, "now_price"));
				good.setSource(xml.getAttributeValue(null, "is_recommend"));
			}
			else if(xml.getName().equals("img")){
				good.setImageUrl(xml.nextText());
			}
			else if(xml.getName().equals("jkd")){
				good.setImageUrl(xml.nextText());
			}
		}catch(Exception e){
			throw rethrow(e);
		}
	}
	
	@Override
	public void onEndTag(XmlPullParser xml){
		super.onEndTag(xml);
		if(xml.getName().equals("good")){
			// Requires good_list to have arrived first, since goods is only created there.
			goods.add(good);
		}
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
