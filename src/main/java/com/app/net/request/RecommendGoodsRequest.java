/*
 * Pages through recommended goods using the start id and page size from the given settings object.
 * Parsing spreads over two callbacks: readBody creates the list on good_recommend, starts an item
 * on good and stores the img text. onEndTag then attaches that image and adds the item when the
 * good element closes.
 */
package com.app.net.request;

import com.app.App;

import com.model.Transaction;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class RecommendGoodsRequest extends BaseXmlRequest {

	Transaction good;
	/**
	 * Stays null until a good_recommend tag is read, so getGoodList returns null for a response
	 * without one.
	 */
	List<Transaction> goodList;
	String imageUrl;

	public RecommendGoodsRequest(
			com.model.AppSettings pager) {

		this.pager = pager;
	}

	com.model.AppSettings pager = null;

	@Override
	protected String getPath() {

		return "yh_user_index_recommend" + super.getPath();
	}

	@Override
	protected void writeBody(XmlSerializer xml) {
		try {
			super.writeBody(xml);
			xml.attribute(null, "sid", App.getInstance().getSessionId());
			xml.attribute(null, "c_s",
					String.valueOf(App.getInstance().getCs()));
			xml.attribute(null, "start_id",
					String.valueOf(pager.getStartId()));
			xml.attribute(null, "sum",
					String.valueOf(pager.getPageSize()));
		} catch (Throwable error) {
			throw sneakyThrow(error);
		}
	}

	@Override
	public void readBody(XmlPullParser pullParser) {
		try {
			if (pullParser.getName().equals("good_recommend")) {
				goodList = new ArrayList<Transaction>();
			} else if (pullParser.getName().equals("good")) {
				good = new Transaction();
				good.setId(pullParser.getAttributeValue(null, "id"));
				good.setName(pullParser.getAttributeValue(null, "name"));
				good.setPrice(pullParser.getAttributeValue(null, "ori_price"));
				good.setOldPrice(pullParser.getAttributeValue(null, "old_price"));
				good.setSpecialPrice(pullParser.getAttributeValue(null, "now_price"));
			} else if (pullParser.getName().equals("img")) {
				// Kept in a field because the item is only finished at the good end tag.
				imageUrl = pullParser.nextText();
			}
		} catch (Throwable error) {
			throw sneakyThrow(error);
		}
	}

	@Override
	public void onEndTag(XmlPullParser pullParser) {
		super.onEndTag(pullParser);
		// A good_recommend tag must come before any good, or the add fails on a null list.
		if (pullParser.getName().equals("good")) {
			good.setImageUrl(imageUrl);
			goodList.add(good);
		}
	}

	public List<Transaction> getGoodList() {
		return goodList;
	}

	// Rethrows a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
