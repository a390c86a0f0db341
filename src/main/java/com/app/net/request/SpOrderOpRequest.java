/*
 * Sends an operation code for one order of a given shop, plus a bk child carrying the remark
 * whenever the remark is non-null. No reply fields are parsed, and getOperation reports the code
 * that was sent.
 */
package com.app.net.request;

import com.app.App;

import org.xmlpull.v1.XmlSerializer;

public class SpOrderOpRequest extends BaseXmlRequest {
	//属性
	String orderId;
	String spId;
	String operation;
	String remark;
	
	public SpOrderOpRequest(String orderId,String spId,String op,String remark) {
		this.orderId=orderId;
		this.spId=spId;
		this.operation=op;
		this.remark=remark;
	}
	
	public String getOperation() {
		return operation;
	}

	@Override
	protected String getPath() {
		return "yh_sp_order_op" 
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
			//sp_id
			serializer.attribute( null,"sp_id",spId);
			//订单ID
			serializer.attribute( null,"order_id",orderId);
			//操作代码
			serializer.attribute( null,"op",operation);

			// Only null skips bk here, so an empty remark still produces an empty bk element.
			if (remark!=null) {
				//附注信息
				serializer.startTag(null, "bk");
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
