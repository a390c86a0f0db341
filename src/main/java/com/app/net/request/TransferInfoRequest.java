/*
 * Queries by type and id and fills one Ledger. The status comes from the resp tag, and the
 * secondary member's id, code, tel and name come from new_huiyuan. The reject reason comes from
 * the text of the bh element.
 */
package com.app.net.request;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import com.app.App;
import app.net.NetConfig;
import com.model.Ledger;

public class TransferInfoRequest extends BaseXmlRequest {
	
	/**
	 * Created up front and filled in place; new_huiyuan handling writes into info.getSecondary(),
	 * which must return a non-null object.
	 */
	Ledger info = new Ledger();
	
	String type;

	String id;
	
	@Override
	public void parse(Object o) {
		XmlPullParser parser = (XmlPullParser) o;
		this.parseXml(parser);
	}
     
	public TransferInfoRequest(String type, String id) {
		this.type = type;
		this.id = id;
	}

	@Override
	protected void writeBody(XmlSerializer xml) throws IOException {
		super.writeBody(xml);
		xml.attribute(null, "sid", App.getInstance().getSessionId());
		xml.attribute(null, "c_s", String.valueOf(App.getInstance().getCs()));
		xml.attribute(null, "type", type);
		xml.attribute(null, "id", id);
	}

	@Override
	protected String getPath() {
		return "yh_cf_zrinfo" + super.getPath();
	}

	@Override
	public void parseXml(XmlPullParser xml) {
		String qName = xml.getName();
		try {
			if(qName.equals(NetConfig.respTag)) {
				info.setStatus(xml.getAttributeValue(null, "status"));
			} if(qName.equals("new_huiyuan")) {
				info.getSecondary().setId(xml.getAttributeValue(null, "id"));
				info.getSecondary().setMemberCode(xml.getAttributeValue(null, "code"));
				info.getSecondary().setPhone(xml.getAttributeValue(null,"tel"));
				info.getSecondary().setName(xml.getAttributeValue(null, "name"));			
			} else if(qName.equals("bh")) {
				// nextText reads the bh element's text and leaves the parser on its end tag;
				// failures are rethrown unchanged by the catch.
				info.setRejectReason(xml.nextText());
			}
		} catch (Exception e) {	
			throw sneakyThrow(e);
		}
	}

	public Ledger getInfo() {
		return info;
	}

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
}
