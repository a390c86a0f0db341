/*
 * Sends the session id and terminal type, and turns the reply's zszh and jlzh elements into two
 * ConfigData objects. readBody is called once per element. Each matching element replaces its
 * field with a fresh ConfigData, and the setters take the attribute strings as they come, which is
 * null for any attribute that is absent. Both getters return null until their element has been
 * read.
 */
package com.app.net.request;

import com.app.App;
import com.model.ConfigData;

import org.xmlpull.v1.XmlSerializer;

public class AccountInfoRequest extends BaseXmlRequest {
	//属性
	ConfigData zszAccount;
	ConfigData jlAccount;
	
	@Override
	protected String getPath() {		 
		// The path is this fixed prefix followed by whatever the base class returns.
		return "yh_user_zh_info"
				+ super.getPath();
	}

	@Override
	protected void writeBody(XmlSerializer serializer){
		try {
		// The base attributes are written first, so sid and c_s follow them on the same element.
		super.writeBody(serializer);
		//用户Sessionid
		serializer.attribute(null, "sid", App.getInstance().getSessionId());											
		//终端类型
		serializer.attribute( null,"c_s",String.valueOf(App.getInstance().getCs()));	
		} catch (Throwable e) {
			// Serializer exceptions pass through sneakyThrow, so callers see the original
			// exception type even though writeBody declares none.
			throw sneakyThrow(e);
		}
	}
	
	@Override
	public void readBody(org.xmlpull.v1.XmlPullParser xml) {		
		// Elements other than zszh and jlzh are ignored. getName must not be null here, so this
		// relies on being called for start tags.
		String nodeName = xml.getName();	
		if (nodeName.equals("zszh")) {
			zszAccount=new ConfigData();
			//积分
			zszAccount.setMaxAmount(xml.getAttributeValue( null,"jf_dqye" ));
			//累计积分
			zszAccount.setDiscountRate(xml.getAttributeValue( null,"jf_ljze" ));
			//惠积币
			zszAccount.setThresholdHigh(xml.getAttributeValue( null,"gwb_dqye" ));
			//累计惠积币
			zszAccount.setThresholdLow(xml.getAttributeValue( null,"gwb_ljze" ));
			//折上折
			zszAccount.setIntervalSeconds(xml.getAttributeValue( null,"gwb_kdh" ));
			//累计折
			zszAccount.setVersionCode(xml.getAttributeValue( null,"gwb_ydh" ));
			//折上券
			zszAccount.setMaxCount(xml.getAttributeValue( null,"zsq_dq" ));
			//累计券
			zszAccount.setScoreLimit(xml.getAttributeValue( null,"zsq_lj" ));
		}	
		else if (nodeName.equals("jlzh")) {
			jlAccount=new ConfigData();
			//积分
			jlAccount.setMaxAmount(xml.getAttributeValue( null,"jf_dqye" ));
			//累计积分
			jlAccount.setDiscountRate(xml.getAttributeValue( null,"jf_ljze" ));
			//惠积币
			jlAccount.setThresholdHigh(xml.getAttributeValue( null,"gwb_dqye" ));
			//累计惠积币
			jlAccount.setThresholdLow(xml.getAttributeValue( null,"gwb_ljze" ));
			//折上折
			jlAccount.setIntervalSeconds(xml.getAttributeValue( null,"gwb_kdh" ));
			//累计折
			jlAccount.setVersionCode(xml.getAttributeValue( null,"gwb_ydh" ));
			//折上券
			jlAccount.setMaxCount(xml.getAttributeValue( null,"zsq_dq" ));
			//累计券
			jlAccount.setScoreLimit(xml.getAttributeValue( null,"zsq_lj" ));
		}		
	}
	
	
	@Override
	public void onEndTag(org.xmlpull.v1.XmlPullParser parser) {
		// This only delegates, because each ConfigData is complete once its start tag has been
		// read.
		super.onEndTag(parser);
	}
	
	public ConfigData getZszAccount() {
		return zszAccount;
	}

	public ConfigData getJlAccount() {
		return jlAccount;
	}

	//原样抛出受检异常，不做包装
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at each call site, so the unchecked cast lets a
		// checked Throwable escape undeclared. The method never returns, and the caller's throw
		// exists only to satisfy the compiler.
		throw (T) thrown;
	}
}
