/*
 * Fetches a page of adv and not items and turns the XML reply into two lists of ItemInfo.
 * writeBody sends paging values taken from the AppSettings given to the constructor. For each
 * item, readBody handles the item's start tag and records any img, goods_id and buss_id child text
 * in shared fields. onEndTag then copies those fields onto the item and appends it, so each item's
 * start tag must be seen before its end tag.
 */
package com.app.net.request;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import com.app.App;
import com.model.AppSettings;
import com.model.ItemInfo;

public class AdvListRequest extends BaseXmlRequest {
	
	/**
	 * Created on the advlist element and null until then; onEndTag for adv appends here, so an adv
	 * end tag before any advlist throws NullPointerException.
	 */
	List<ItemInfo> advList;
	
	List<ItemInfo> notList;

	ItemInfo currentItem;
	
	String imgUrl;
	
	String goodsId;
	
	String bussId;
	
	/**
	 * Total taken from the sum attribute of advlist; it is read independently of the items, so it
	 * can differ from advList.size().
	 */
	int advSum;
	
	int notSum;
	
	
	AppSettings pageInfo = null;

	public AdvListRequest(AppSettings pageInfo) {
		this.pageInfo = pageInfo;
	
	}
	
	@Override
	protected String getPath() {
		return "yh_adv_mylist" + super.getPath();
	}

	@Override
	protected void writeBody(XmlSerializer xml) {
		try {
			super.writeBody(xml);
			xml.attribute(null, "sid", App.getInstance().getSessionId());
			xml.attribute(null, "c_s", String.valueOf(App.getInstance().getCs()));
			// pageInfo must be non-null here.
			xml.attribute(null, "start_id", String.valueOf(pageInfo.getStartId()));	
			xml.attribute(null, "type", String.valueOf(pageInfo.getType()));	
			xml.attribute(null, "Sum", String.valueOf(pageInfo.getPageSize()));	
				
		} catch (Exception e) {
			throw sneakyThrow(e);
		}
	}

	@Override
	public void readBody(XmlPullParser xml) {
	
		try {
			String qName = xml.getName();
			// For <advlist sum="3"> holding one <adv type="2"> with <img>u</img>, advList ends
			// with one item of kind 1, type 2 and image URL u, while advSum is 3.
			if(qName.equals("advlist")) {
				advList = new ArrayList<ItemInfo>();
				// Integer.parseInt throws NumberFormatException when sum is missing or not
				// numeric; the catch rethrows it unchanged.
				advSum = Integer.parseInt(xml.getAttributeValue(null,"sum"));
			} else if(qName.equals("adv")) {
				currentItem = new ItemInfo();
				currentItem.setId(xml.getAttributeValue(null,"id"));
				currentItem.setType(Integer.parseInt(xml.getAttributeValue(null,"type")));
				currentItem.setTitle(xml.getAttributeValue(null,"title"));
				currentItem.setDate(xml.getAttributeValue(null,"date"));	
				currentItem.setSubtitle(xml.getAttributeValue(null,"remark"));	
				// Kind 1 marks adv items; not items get kind 2.
				currentItem.setKind(1);
				// Clears child values left by the previous item, so an adv without img, goods_id
				// or buss_id does not inherit them.
				imgUrl = goodsId = bussId = null;
						
			} else if(qName.equals("img")) {	
				imgUrl=xml.nextText();
			} else if(qName.equals("goods_id")) {	
				 goodsId = xml.nextText();
			} else if(qName.equals("buss_id")) {	
				 bussId = xml.nextText();
			}
			else if(qName.equals("notlist")) {
				notList = new ArrayList<ItemInfo>();
			    notSum = Integer.parseInt(xml.getAttributeValue(null,"sum"));
				
			}
			else if(qName.equals("not")) {
				currentItem = new ItemInfo();
				currentItem.setId(xml.getAttributeValue(null,"id"));
				currentItem.setType(Integer.parseInt(xml.getAttributeValue(null,"type")));
				currentItem.setTitle(xml.getAttributeValue(null,"title"));
				currentItem.setDate(xml.getAttributeValue(null,"date"));
				currentItem.setSubtitle(xml.getAttributeValue(null,"remark"));	
				currentItem.setKind(2);
				imgUrl = goodsId = bussId = null;
			}
		} catch (Exception e) {	
			throw sneakyThrow(e);
		}
	}
	
	@Override
    public void onEndTag(XmlPullParser xml) {
		super.onEndTag(xml);
		String qName = xml.getName();
		if (qName.equals("adv")) {
			// The image URL is always set for adv items, and is null when no img child came; shop
			// and goods ids are set only when present, leaving ItemInfo's own values otherwise.
			currentItem.setImageUrl(imgUrl);
			if(bussId != null) {
				currentItem.setShopId(bussId);
			}
			if(goodsId != null) {
				currentItem.setGoodsId(goodsId);
			}
			advList.add(currentItem);
		}
		else if (qName.equals("not")) {
			if(bussId != null) {
				currentItem.setShopId(bussId);
			}
			if(goodsId != null) {
				currentItem.setGoodsId(goodsId);
			}
			notList.add(currentItem);
        }
	}

	public List<ItemInfo> getAdvList() {
		return advList;
	}

	
	public List<ItemInfo> getNotList() {
		return notList;
	}

	

	public int getAdvSum() {
		return advSum;
	}

	public int getNotSum() {
		return notSum;
	}

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original exception, checked or not,
		// propagates as is; the RuntimeException return type lets callers write throw
		// sneakyThrow(e).
		throw (T) thrown;
	}

}
