/*
 * Requests one page of the user's orders as Session objects, each holding its own Tariff for the
 * shop. readBody creates the list and reads the total at resp, starts a Session at each order
 * start tag, and sets its remark from a bk child. onEndTag appends the current Session when order
 * closes. Tag order matters: resp must come before any order, and each bk must sit inside an
 * order.
 */
package com.app.net.request;

import java.util.ArrayList;
import java.util.List;

import com.app.App;
import com.model.AppSettings;
import com.model.Session;
import com.model.Tariff;

import org.xmlpull.v1.XmlSerializer;

public class OrderListRequest extends BaseXmlRequest {
	//属性
	AppSettings query=null;
	Session order;
	List<Session> orders;
	Tariff shop;
	int sum;	
	
	public OrderListRequest(AppSettings query) {
		// query must be non-null, because writeBody reads the start id, page size and type from
		// it.
		this.query=query;		
	}
	
	@Override
	protected String getPath() {
		 return "yh_user_order_list"
				+ super.getPath();
	}

	@Override
	protected void writeBody(XmlSerializer serializer){
		try {
			super.writeBody(serializer);
			//用户Sessionid
			serializer.attribute(null, "sid", App.getInstance().getSessionId());											
			//终端类型
			serializer.attribute( null,"c_s",String.valueOf(App.getInstance().getCs()));	
			
			// start_id comes from the start id and Sum from the page size. Together they select
			// the page.
			serializer.attribute( null,"start_id",String.valueOf(query.getStartId()));
			
			serializer.attribute( null,"Sum",String.valueOf(query.getPageSize()) );
			
			// The status is passed through as given, while search_key is always sent empty.
			serializer.attribute( null,"status", query.getType()  );
			
			serializer.attribute( null,"search_key", ""  );
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}
	
	@Override
	public void readBody(org.xmlpull.v1.XmlPullParser xml) {		
		try {
			String nodeName = xml.getName();	
			if (nodeName.equals("resp")) {
				orders=new ArrayList<Session>();
				// sum is the server's total, parsed with no default, so a missing or non-numeric
				// value raises an exception that is rethrown.
				sum=Integer.parseInt(xml.getAttributeValue( null,"sum" ));
			}		
			else if (nodeName.equals("order")) {
				order=new  Session();
				// Each order gets a new Tariff, so no shop object is shared between Sessions.
				shop=new Tariff();
				order.setId(xml.getAttributeValue( null,"id" ));
				order.setCode(xml.getAttributeValue( null,"code" ));
				order.setStatus(xml.getAttributeValue( null,"status" ));			
				order.setDate(xml.getAttributeValue( null,"date" )); 
				order.setMoney(xml.getAttributeValue( null,"money" )); 			
				order.setRejectFlag(xml.getAttributeValue( null,"bh_bj" ));
				shop.setId(xml.getAttributeValue( null,"sp_id" ));
				shop.setName(xml.getAttributeValue( null,"sp_name" ));	
				shop.setContactTel(xml.getAttributeValue( null,"sp_tel" ));
				order.setRewardFlag(xml.getAttributeValue(null, "jl_bj"));
				order.setBuyPoint(xml.getAttributeValue(null, "buy_point"));
				order.setRewardMemberCode(xml.getAttributeValue(null, "jl_hy_code"));
				order.setShop(shop);
			}
			else if (nodeName.equals("bk")) {
				// The remark goes to the order most recently started.
				order.setRemark(xml.nextText().trim());
			}			
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}
	
	
	@Override
	public void onEndTag(org.xmlpull.v1.XmlPullParser parser) {
		super.onEndTag(parser);
		String nodeName = parser.getName();
		// Appends the Session that readBody built for this same order element.
		if(nodeName.equals("order")) orders.add(order); 
	}
	
	public List<Session> getOrders() {
		return orders;
	}
	
    public int getSum(){
    	return sum;
    }

	//原样抛出受检异常，不做包装
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
