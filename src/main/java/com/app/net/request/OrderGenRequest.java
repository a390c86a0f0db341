/*
 * Submits an order made of the shop id, an order element with money, bili, fwf_sj, jl_bj, member
 * ids and bk text, and a goods_list with one good per Transaction. The reply's order element
 * writes the new id and the sh count back into the caller's Session, and the des text is kept as a
 * remark.
 */
package com.app.net.request;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import com.app.App;
import com.model.Session;
import com.model.Transaction;

public class OrderGenRequest extends BaseXmlRequest {

	/**
	 * The initializer is replaced by the constructor's Session, so changes made in readBody are
	 * seen by the caller holding that object.
	 */
	Session order = new Session();
	
	List<Transaction> goodsList = null;
	
	String memberId = "";
	
	String jlHyId = "";
	
	String remark = "";
	
	public OrderGenRequest(Session order, List<Transaction> goodsList, String memberId, String jlHyId) {
		this.order = order;
		this.goodsList = goodsList;
		this.memberId = memberId;
		this.jlHyId = jlHyId;
	}

	@Override
	protected String getPath() {
		// A fixed name; super.getPath() is not appended here.
		return "yh_sp_order_gen_1_0_1.do";
	}
		
	@Override
	protected void writeBody(XmlSerializer xml) {
		try {
				super.writeBody(xml);
				xml.attribute(null, "sid", App.getInstance().getSessionId());
				xml.attribute(null, "c_s", String.valueOf(App.getInstance().getCs()));
				xml.attribute(null, "sp_id", order.getShop().getId());
				xml.startTag(null, "order");
				xml.attribute(null, "id", order.getId());
				xml.attribute(null, "mj_hy_id",  memberId);
				xml.attribute(null, "code", order.getCode());			
				xml.attribute(null, "money", order.getMoney());	
				xml.attribute(null, "bili", order.getRatio());	
				xml.attribute(null, "fwf_sj", order.getServiceFee());	
				xml.attribute(null, "jl_bj", order.getRewardFlag());	
				xml.attribute(null, "jl_hy_id", jlHyId);			
				xml.startTag(null, "bk");
				xml.text(order.getDetails());
				xml.endTag(null, "bk");
				xml.endTag(null, "order");
				xml.startTag(null, "goods_list");							
				// goodsList must be non-null; two items give two empty good elements carrying only
				// their ids, and an empty list gives an empty goods_list.
				for(Transaction item : goodsList) {
					xml.startTag(null, "good");	
					xml.attribute(null ,"id", item.getId());
					xml.endTag(null, "good");
				}
				xml.endTag(null, "goods_list");																
		} catch (Exception e) {
			throw sneakyThrow(e);
		}
	}

	@Override
	public void readBody(XmlPullParser xml) {	
		try {			
			super.readBody(xml);
			String qName = xml.getName();
			if(qName.equals("order")) {
				order.setId(xml.getAttributeValue(null,"order_id"));
				// sh must be an integer; a missing or non-numeric value throws
				// NumberFormatException, which is rethrown unchanged.
				order.setRetries(Integer.parseInt(xml.getAttributeValue(null,"sh")));
			} else if(qName.equals("des")) {
				remark=xml.nextText();
			}
		} catch (Exception e) {	
			throw sneakyThrow(e);
		}
	}
	
	public Session getOrder() {
		return order;
	}
	
	public String getRemark() {
		return remark;
	}

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
