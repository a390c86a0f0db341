/*
 * Requests the recommended goods for the home page and turns the response into Transaction items.
 * writeBody sends the session id and the c_s value. readBody is fed each start tag and builds one
 * item per good element, adding it to goodList when that item's xsm tag arrives.
 */
package com.app.net.request;

import com.app.App;

import com.model.Transaction;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class IndexGoodsRequest extends BaseXmlRequest {

	Transaction good;
	/**
	 * Filled across readBody calls and never cleared.
	 */
	List<Transaction> goodList = new ArrayList<Transaction>();

	@Override
	protected void writeBody(XmlSerializer xml) {
		try {
			super.writeBody(xml);
			xml.attribute(null, "sid", App.getInstance().getSessionId());
			xml.attribute(null, "c_s",
					String.valueOf(App.getInstance().getCs()));
		} catch (Throwable error) {
			throw sneakyThrow(error);
		}
	}

	@Override
	protected String getPath() {

		return "yh_user_index_recommend" + super.getPath();
	}

	@Override
	public void readBody(XmlPullParser pullParser) {
		try {
			// The jkd, img and xsm branches write into the item made by the last good tag, so each
			// must follow a good tag. A good with no xsm tag is never added to the list.
			if (pullParser.getName().equals("good")) {
				good = new Transaction();
				good.setId(pullParser.getAttributeValue(null, "id"));
				good.setName(pullParser.getAttributeValue(null, "name"));
				good.setPrice(pullParser.getAttributeValue(null, "ori_price"));
				good.setOldPrice(pullParser.getAttributeValue(null, "old_price"));
				good.setSpecialPrice(pullParser.getAttributeValue(null, "now_price"));
			} else if (pullParser.getName().equals("jkd")) {
				good.setTarget(pullParser.nextText());
			} else if (pullParser.getName().equals("img")) {
				good.setImageUrl(pullParser.nextText());
			} else if (pullParser.getName().equals("xsm")) {
				good.setNumber(pullParser.nextText());
				goodList.add(good);
			}
		} catch (Throwable error) {
			throw sneakyThrow(error);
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
