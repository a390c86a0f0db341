/*
 * Requests one page of a shop's orders as Session objects. writeBody adds paging, the shop id,
 * status and the query keyword. readBody resets the list and keeps sum as text at resp. It then
 * starts a Session for each order, filling the buyer and reward member objects, and takes details
 * from a bk child. onEndTag appends the Session when order closes. resp must come before any
 * order, because the list is created there.
 */
package com.app.net.request;

import java.util.ArrayList;
import java.util.List;

import com.app.App;
import com.model.AppSettings;
import com.model.Session;

import org.xmlpull.v1.XmlSerializer;

/**
 * Paged order list for one shop. Buyer and the second party are read into the order's buyer and
 * reward member.
 */
public class SpOrderListRequest extends BaseXmlRequest {
	//属性
	AppSettings query=null;
	Session order;
	List<Session> orders;
	String spId;
	/**
	 * Parsed only in getSum. parseInt rejects both "" and null, so getSum throws
	 * NumberFormatException before resp is read or when sum is missing.
	 */
	String sumText="";
	
	public SpOrderListRequest(AppSettings query,String spId) {
		// query must be non-null, because writeBody reads the start id, page size, type and
		// keyword from it.
		this.query=query;
		this.spId=spId;		
	}
	
	@Override
	protected String getPath() {
		 return "yh_sp_order_list" + super.getPath();
	}

	@Override
	protected void writeBody(XmlSerializer serializer){
		try {
		super.writeBody(serializer);
		//用户Sessionid
		serializer.attribute(null, "sid", App.getInstance().getSessionId());											
		//终端类型
		serializer.attribute( null,"c_s",String.valueOf(App.getInstance().getCs()));	
		//起始订单ID
		serializer.attribute( null,"start_id",String.valueOf(query.getStartId()));
		//请求条数
		serializer.attribute( null,"Sum",String.valueOf(query.getPageSize()) );
		//商铺ID
		serializer.attribute( null,"sp_id",spId);
		//状态
		serializer.attribute( null,"status", query.getType()  );
		//额外信息
		serializer.attribute( null,"search_key", query.getKeyword()  );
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
				sumText=xml.getAttributeValue( null,"sum" );
			}		
			else if (nodeName.equals("order")) {
				order=new  Session();
				//订单ID
				order.setId(xml.getAttributeValue( null,"id" ));
				//我方签收验证码
				order.setCode(xml.getAttributeValue( null,"code" ));
				//订单状态
				order.setStatus(xml.getAttributeValue( null,"status" ));	
				//下单日期
				order.setDate(xml.getAttributeValue( null,"date" )); 
				//买家ID
				order.getBuyer().setId(xml.getAttributeValue( null,"mj_hy_id" ));
				//买家昵称
				order.getBuyer().setName(xml.getAttributeValue( null,"mj_hy_name" ));
				//买家手机
				order.getBuyer().setPhone(xml.getAttributeValue( null,"mj_hy_tel" ));
			
				//金额
				order.setMoney(xml.getAttributeValue( null,"money" ));
				//比率
				order.setRatio(xml.getAttributeValue( null,"bili" ));
				//服务费
				order.setServiceFee(xml.getAttributeValue( null,"fwf_sj" ));
				// jl_bj and bh_bj are stored as raw strings, with no interpretation at this point.
				order.setRewardFlag(xml.getAttributeValue( null,"jl_bj" ));

				order.setRejectFlag(xml.getAttributeValue( null,"bh_bj" ));
				
				// jl_hy_* fields go into the reward member object.
				order.getRewardMember().setId(xml.getAttributeValue( null,"jl_hy_id" ));
				order.getRewardMember().setPhone(xml.getAttributeValue( null,"jl_hy_tel" ));
				order.getRewardMember().setName(xml.getAttributeValue( null,"jl_hy_name" ));				
			}
			else if (nodeName.equals("bk")) {
				// The trimmed bk text becomes the details of the order currently open.
				order.setDetails(xml.nextText().trim());
			}			
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}
	
	@Override
	public void onEndTag(org.xmlpull.v1.XmlPullParser parser) {
		super.onEndTag(parser);
		String nodeName = parser.getName();
		// Appends the Session that readBody started for this order.
		if(nodeName.equals("order")) orders.add(order); 
	}
	public int getSum(){
    	// The number is parsed on every call. For example, sum="25" gives 25.
    	return Integer.parseInt(sumText);
    }
	
	public List<Session> getOrders() {
		return orders;
	}

	//原样抛出受检异常，不做包装
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
