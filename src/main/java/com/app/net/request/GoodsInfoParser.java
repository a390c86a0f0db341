/*
 * Requests the detail of one good by id and code and fills a single Transaction from the XML
 * reply. writeBody sends the session and both identifiers; readBody then dispatches on each start
 * tag, creating the Transaction at the good element and filling it from later child elements.
 * Comment counts and buy options both arrive as item elements, and the buypare field records which
 * of the two sections is being read.
 */
package com.app.net.request;

import com.app.App;
import com.model.Transaction;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class GoodsInfoParser extends BaseXmlRequest{
	Transaction goods;
	Transaction.Container comment;
	Transaction.Item item;
	List<Transaction.Item> buypare;
	
	String goodsId;
	String goodsCode;
	/**
	 * Both values are sent exactly as given in writeBody; neither is checked here.
	 */
	public GoodsInfoParser(String goodsId, String goodsCode){
		this.goodsId = goodsId;
		this.goodsCode = goodsCode;
	}
	
	@Override
	protected String getPath(){
		return "yh_user_goods_info" + super.getPath();
	}
	
	@Override
	protected void writeBody(XmlSerializer xml){
		try{
			super.writeBody(xml);
			xml.attribute(null, "sid", App.getInstance().getSessionId());
			xml.attribute(null, "c_s", String.valueOf(App.getInstance().getCs()));
			xml.attribute(null, "goods_id", goodsId);
			xml.attribute(null, "goods_code", goodsCode);
		}catch(Exception e){
			throw rethrow(e);
		}
	}
	
	@Override
	public void readBody(XmlPullParser xml){
		try{
			// Every other branch writes into goods, so the good element must come before its
			// children; otherwise the NullPointerException is rethrown.
			if(xml.getName().equals("good")){
				goods = new Transaction();
				goods.setId(xml.getAttributeValue(null, "id"));
				goods.setProvince(xml.getAttributeValue(null, "goods_code"));
				goods.setZip(xml.getAttributeValue(null, "status"));
				goods.setName(xml.getAttributeValue(null, "name"));
				goods.setOwner(xml.getAttributeValue(null, "s_name"));
				goods.setRegion(xml.getAttributeValue(null, "code"));
				goods.setCountry(xml.getAttributeValue(null, "brand"));
				goods.setSource(xml.getAttributeValue(null, "is_recommend"));
				
				goods.setPrice(xml.getAttributeValue(null, "ori_price"));
				goods.setOldPrice(xml.getAttributeValue(null, "old_price"));
				goods.setSpecialPrice(xml.getAttributeValue(null, "now_price"));
				
				goods.setLimitStart(xml.getAttributeValue(null, "s_ldate"));
				goods.setLimitEnd(xml.getAttributeValue(null, "e_ldate"));
				goods.setLimitCount(xml.getAttributeValue(null, "s_lsum"));
				goods.setFax(xml.getAttributeValue(null, "s_lsum_buy"));
				
				goods.setSalesCount(xml.getAttributeValue(null, "sales_sum"));
				goods.setStockCount(xml.getAttributeValue(null, "inventory_sum"));
				goods.setDepartment(xml.getAttributeValue(null, "is_collect"));
				goods.setDeliveryTime(xml.getAttributeValue(null, "deliver_time"));
			}
			else if(xml.getName().equals("img")){
				goods.setImageUrl(xml.nextText());
			}
			else if(xml.getName().equals("jkd")){
				goods.setTarget(xml.nextText());
			}
			else if(xml.getName().equals("xsm")){
				goods.setNumber(xml.nextText());
			}
			else if(xml.getName().equals("bk")){
				goods.setStreet(xml.nextText());
			}
			else if(xml.getName().equals("x_img")){
				// Each x_img adds one entry, so the labels list keeps all of them in document
				// order.
				goods.getLabels().add(xml.nextText());
			}
			else if(xml.getName().equals("comment")){
				// comment refers to the container owned by goods, so items added below land in the
				// good itself; the sum attribute is stored as its label.
				comment = goods.getGroup();
				comment.setLabel(xml.getAttributeValue(null, "sum"));
			}
			else if(xml.getName().equals("item")){
				item = new Transaction.Item();
				// Until a buypare element is seen, items belong to the comment section and carry
				// name and sum; after it, every later item goes to the buy options with name and
				// value. For example, items read before buypare end up in comment.getItems() and
				// items after it in goods.getEntries().
				if(buypare == null){
					item.setName(xml.getAttributeValue(null, "name"));
					item.setValue(xml.getAttributeValue(null, "sum"));
					comment.getItems().add(item);
				}
				else{
					item.setName(xml.getAttributeValue(null, "id"));
					item.setName(xml.getAttributeValue(null, "name"));
					item.setValue(xml.getAttributeValue(null, "value"));
					buypare.add(item);
				}
			}
			else if(xml.getName().equals("buypare")){
				// Once set, buypare is never cleared, so the switch above holds for the rest of
				// the reply.
				buypare = goods.getEntries();
			}
		}catch(Exception e){
			throw rethrow(e);
		}
	}
	
	public Transaction getGoods(){
		return goods;
	}
	
	// throws checked exceptions through methods that do not declare them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T{
		throw (T) thrown;
	}
}
