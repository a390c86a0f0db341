/*
 * Sends an operation code for one order, with a remark child when the remark is non-empty. No
 * reply fields are parsed. getOperation reports which operation the request carried.
 */
package com.app.net.request;

import com.app.App;

import org.xmlpull.v1.XmlSerializer;

public class OrderOpRequest extends BaseXmlRequest {
	//属性
	String orderId;
	String operation;
	String remark="";
	
	public OrderOpRequest(String orderId,String op,String remark) {
		this.orderId=orderId;
		this.operation=op;
		this.remark=remark;		
	}
	
	public String getOperation() {
		return operation;
	}

	@Override
	protected String getPath() {
		return "yh_user_order_op" 
				+ super.getPath();
	}

	@Override
	protected void writeBody(XmlSerializer serializer){
		try {
		super.writeBody(serializer);
		//Sessionid
		serializer.attribute( null,"sid",App.getInstance().getSessionId());			
		//终端类型
		serializer.attribute( null,"c_s",String.valueOf(App.getInstance().getCs()));	
		//订单ID
		serializer.attribute( null,"order_id",orderId);
		//操作代码
		serializer.attribute( null,"op",operation);
		// A null or empty remark leaves out the bk element entirely.
		if (remark!=null && !remark.isEmpty()) {
			//附注信息
			serializer.startTag(null, "bk");
			// The remark is sent as element text, whereas every other value here is an attribute.
			serializer.text(remark);
			serializer.endTag(null, "bk");
		}			
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	//原样抛出受检异常，不做包装
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
