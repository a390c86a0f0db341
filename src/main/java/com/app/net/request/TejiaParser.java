/*
 * Requests one page of tejia goods, with page size and start id taken from the AppSettings given
 * to the constructor, and collects the goods from the reply. The sum attribute of the resp element
 * is kept as text, and each good is created on its start tag and listed once its img arrives.
 */
package com.app.net.request;

import com.app.App;
import com.model.AppSettings;
import com.model.Transaction;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class TejiaParser extends BaseXmlRequest{
	/**
	 * The constructor replaces this default with the settings passed in.
	 */
	AppSettings settings = new AppSettings();
	
	Transaction good;
	List<Transaction> goods;
	
	String sum;
	
	public TejiaParser(AppSettings settings){
		this.settings = settings;
	}
	
	@Override
	protected void writeBody(XmlSerializer xml){
		try{
			super.writeBody(xml);
			xml.attribute(null, "sid", App.getInstance().getSessionId());
			xml.attribute(null, "c_s", String.valueOf(App.getInstance().getCs()));
			xml.attribute(null, "sum", String.valueOf(settings.getPageSize()));
			xml.attribute(null, "start_id", settings.getStartId());
		}catch(Exception e){
			throw rethrow(e);
		}
	}
	
	@Override
	protected String getPath(){
		return "yh_user_index_tejia" + super.getPath();
	}
	
	@Override
	public void readBody(XmlPullParser xml){
		try{
			if(xml.getName().equals("resp")){
				sum = xml.getAttributeValue(null, "sum");
			}
			
			// A separate if, not else-if: resp is checked for sum apart from the element chain
			// below.
			if(xml.getName().equals("tejia_list")){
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
				// Listing happens here rather than at an end tag, so a good enters goods only when
				// an img for it is read, and goods must already exist from tejia_list.
				good.setImageUrl(xml.nextText());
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
