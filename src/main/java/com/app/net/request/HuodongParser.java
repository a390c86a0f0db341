/*
 * Fetches the goods of one activity, identified by the id passed in, and collects them into a
 * list. readBody alone does the work: good starts a new Transaction, and its jkd, img and xsm
 * children fill it.
 */
package com.app.net.request;

import com.app.App;
import com.model.Transaction;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class HuodongParser extends BaseXmlRequest{
	String huodongId = "";
	
	Transaction good;
	/**
	 * Created up front, so getGoods never returns null, even when the reply has no goods.
	 */
	List<Transaction> goods = new ArrayList<Transaction>();
	
	public HuodongParser(String huodongId){
		this.huodongId = huodongId;
	}
	
	@Override
	protected void writeBody(XmlSerializer xml){
		try{
			super.writeBody(xml);
			xml.attribute(null, "sid", App.getInstance().getSessionId());
			xml.attribute(null, "c_s", String.valueOf(App.getInstance().getCs()));
			xml.attribute(null, "huodong_id", huodongId);
		}catch(Exception e){
			throw rethrow(e);
		}
	}
	
	@Override
	protected String getPath(){
		return "yh_user_huodong" + super.getPath();
	}
	
	@Override
	public void readBody(XmlPullParser xml){
		try{
			// good_list needs no action because the list already exists; matching it only skips
			// the checks below.
			if(xml.getName().equals("good_list")){
			}
			else if(xml.getName().equals("good")){
				good = new Transaction();
				good.setId(xml.getAttributeValue(null, "id"));
				good.setName(xml.getAttributeValue(null, "name"));
				good.setPrice(xml.getAttributeValue(null, "ori_price"));
				good.setOldPrice(xml.getAttributeValue(null, "old_price"));
				good.setSpecialPrice(xml.getAttributeValue(null, "now_price"));
			}
			else if(xml.getName().equals("jkd")){
				good.setTarget(xml.nextText());
			}
			else if(xml.getName().equals("img")){
				good.setImageUrl(xml.nextText());
			}
			else if(xml.getName().equals("xsm")){
				// A good is appended only when its xsm element is read, so jkd and img must come
				// before xsm to be included, and a good without xsm is never listed.
				good.setNumber(xml.nextText());
				
				goods.add(good);
			}
		}catch(Exception e){
			throw rethrow(e);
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
