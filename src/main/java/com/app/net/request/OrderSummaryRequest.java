/*
 * Requests order counts for the session user and stores them in one Alias object read from resp.
 * The dfk attribute goes into alias and dsh into original, and getSummary returns null until resp
 * has been read.
 */
package com.app.net.request;

import com.app.App;
import com.model.Alias;

import org.xmlpull.v1.XmlSerializer;

public class OrderSummaryRequest extends BaseXmlRequest {
			
	@Override
	protected String getPath() {		 
		return "yh_user_order_getlistsum"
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
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}
	
	@Override
	public void readBody(org.xmlpull.v1.XmlPullParser xml) {		
		String nodeName = xml.getName();	
		if (nodeName.equals("resp")) {
			// Each resp creates a new Alias, so a repeated resp replaces the earlier summary.
			summary=new Alias();
			summary.setAlias(xml.getAttributeValue( null,"dfk" ));
			summary.setOriginal(xml.getAttributeValue( null,"dsh" ));			
		}		
	}
		
	@Override
	public void onEndTag(org.xmlpull.v1.XmlPullParser parser) {
		super.onEndTag(parser);
	}
	
	Alias summary;
	
	public Alias getSummary() {
		return summary;
	}

	//原样抛出受检异常，不做包装
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
