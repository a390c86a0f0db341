/*
 * Fetches the list of banks; each item element in the reply becomes an AddressInfo that holds only
 * its id and name.
 */
package com.app.net.request;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import com.model.AddressInfo;

import com.app.App;

public class BankListRequest extends BaseXmlRequest {
	/**
	 * Created up front, so getBanks returns an empty list when the reply has no item; parsing the
	 * same request a second time appends to the earlier entries.
	 */
	ArrayList<AddressInfo> banks = new ArrayList<AddressInfo>();

	@Override
	protected String getPath() {
		return "gg_bank_list" + super.getPath();
	}

	@Override
	protected void writeBody(XmlSerializer serializer) {
		try {
			super.writeBody(serializer);
			serializer.attribute(null, "sid", App.getInstance().getSessionId());
			serializer.attribute(null, "c_s",
					String.valueOf(App.getInstance().getCs()));
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	@Override
	public void readBody(XmlPullParser parser) {
		// No try block is needed here, because getName and getAttributeValue throw no checked
		// exceptions.
		if (parser.getName().equals("item")) {
			AddressInfo bank = new AddressInfo();
			bank.setId(parser.getAttributeValue(null, "id"));
			bank.setName(parser.getAttributeValue(null, "name"));
			banks.add(bank);
		}
	}

	public ArrayList<AddressInfo> getBanks() {
		return banks;
	}

	// Rethrows checked exceptions without declaring them.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
