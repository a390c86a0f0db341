/*
 * Submits a new order built from the ConfigData given to the constructor, then reads back the
 * order id, money, preId and remark. writeBody maps that object's getters onto request attributes,
 * and nests a bank element with account details when the pay type is "4". readBody passes each
 * element to the base class first and then inspects resp.
 */
package com.app.net.request;

import com.app.App;
import com.model.ConfigData;

import app.net.NetConfig;
import org.xmlpull.v1.XmlSerializer;

public class GenOrderRequest extends BaseXmlRequest {
	//属性
	ConfigData genInfo;
	String orderId;
	String remark;
	String money;
	String preId;
	
	public GenOrderRequest(ConfigData in) {
		// in and its getAuthor value must be non-null, because writeBody both writes that value
		// and compares it.
		genInfo=in;
	}
	
	@Override
	protected String getPath() {
		return "yh_sp_zh_fwf_genorder"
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
			serializer.attribute( null,"sp_id",genInfo.getTitle());
			//发放流惠币个数
			serializer.attribute( null,"money",genInfo.getSubtitle());			
			//消费总额
			serializer.attribute( null,"totalprice",genInfo.getShareLink());
			//支付方式
			serializer.attribute( null,"pay_type",genInfo.getAuthor());

			//支付方式为4时附带银行信息
			if (genInfo.getAuthor().equals(String.valueOf(4))) {
				// The child element comes after every attribute of the current element, because
				// XmlSerializer accepts no attributes once content has started.
				serializer.startTag(null, "bank");
				//开户银行
				serializer.attribute( null,"khyh",genInfo.getDescription());
				//账户名称
				serializer.attribute( null,"zhmc",genInfo.getKeyword());
				//开户账号
				serializer.attribute( null,"khzh",genInfo.getTag());
				//日期
				serializer.attribute( null,"date",genInfo.getContent());
				serializer.endTag(null, "bank");
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}
	
	
	@Override
	public void readBody(org.xmlpull.v1.XmlPullParser xml) {	
		try {
		super.readBody(xml);
			String nodeName = xml.getName();	
			if (nodeName.equals(NetConfig.respTag)) {
				orderId=xml.getAttributeValue(null,"order_id");
				money=xml.getAttributeValue(null,"money");
				preId=xml.getAttributeValue(null,"preId");
				// nextText moves the parser past resp's content, so the three attributes above
				// must be read before this call. trim removes the surrounding whitespace.
				remark=xml.nextText().trim();
				
			}				
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	public String getRemark() {		
		return remark;
	}
	
	public String getOrderId() {		
		return orderId;
	}
	
	public String getMoney() {		
		return money;
	}
	
	public String getPreId() {		
		return preId;
	}

	//原样抛出受检异常，不做包装
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Same generic rethrow as the other requests: checked exceptions escape without wrapping
		// or declaration.
		throw (T) thrown;
	}
}
