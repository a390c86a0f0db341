/*
 * Asks for one order by order_id and sp_id and builds a Session from the order element of the
 * reply. The mj_ attributes and the jl_ attributes fill two Badge objects attached to that Session
 * as buyer and reward member. Money, bili, fwf_sj and jl_bj are copied as strings. Only the order
 * tag is read; other tags are ignored.
 */
package com.app.net.request;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import com.app.App;
import com.model.Badge;
import com.model.Session;

public class CustomOrderInfoRequest extends BaseXmlRequest {

	/**
	 * Null until an order element is parsed; each order element replaces it along with both Badge
	 * objects.
	 */
	Session order;
	
	Badge mjMember;
	
	Badge jlMember;
	
	String orderId;
	
	String spId;
		
	public CustomOrderInfoRequest(String orderId,String spId) {
		this.orderId = orderId;
		this.spId=spId;
	}
		
	@Override
	protected void writeBody(XmlSerializer xml) {
		try {
				super.writeBody(xml);
				xml.attribute(null, "sid", App.getInstance().getSessionId());
				xml.attribute(null, "c_s", String.valueOf(App.getInstance().getCs()));
				xml.attribute(null, "sp_id", spId);
				xml.attribute(null, "order_id", orderId);
		} catch (Exception e) {
			throw sneakyThrow(e);
		}
	}

	@Override
	protected String getPath() {
		return "yh_sp_custom_orderinfo" + super.getPath();
	}

	@Override
	public void readBody(XmlPullParser xml) {	
		String qName = xml.getName();
		// Every value comes from the single order start tag; absent attributes are stored as null,
		// since getAttributeValue returns null for them.
		if(qName.equals("order")) {
			order = new Session();
			mjMember = new Badge();
			jlMember = new Badge();
			order.setId(xml.getAttributeValue(null,"id"));
			order.setCode(xml.getAttributeValue(null,"code"));
			order.setStatus(xml.getAttributeValue(null,"status"));
			order.setDate(xml.getAttributeValue(null,"date"));	
			mjMember.setId(xml.getAttributeValue(null,"mj_hy_id"));
			mjMember.setName(xml.getAttributeValue(null,"mj_hy_name"));
			mjMember.setPhone(xml.getAttributeValue(null,"mj_hy_tel"));	
			order.setMoney(xml.getAttributeValue(null,"money"));	
			order.setRatio(xml.getAttributeValue(null,"bili"));	
			order.setServiceFee(xml.getAttributeValue(null,"fwf_sj"));	
			order.setRewardFlag(xml.getAttributeValue(null,"jl_bj"));	
			jlMember.setId(xml.getAttributeValue(null,"jl_hy_id"));
			jlMember.setName(xml.getAttributeValue(null,"jl_hy_name"));
			jlMember.setPhone(xml.getAttributeValue(null,"jl_hy_tel"));
			order.setBuyer(mjMember);
			order.setRewardMember(jlMember);
		} 
	}
	
	@Override
    public void onEndTag(XmlPullParser xml) {
		super.onEndTag(xml);
	}
	
	public Session getOrder() {
		return order;
	}

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
