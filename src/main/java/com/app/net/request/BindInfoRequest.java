/*
 * Asks the server for the binding data of one id and fills a single Group as the response is read
 * tag by tag. parse casts its argument to an XmlPullParser and hands it to parseXml, which runs
 * once per tag and looks only at that tag's name and attributes. The response tag gives the
 * status, "now" fills the current entry, "new" fills the pending one and "bh" gives the text
 * reason. Results build up in bindInfo, which getBindInfo returns after parsing.
 */
package com.app.net.request;

import android.text.TextUtils;

import java.io.IOException;

import com.app.App;
import app.net.NetConfig;
import com.model.Group;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class BindInfoRequest extends BaseXmlRequest{
	
	/**
	 * Created up front, so a response missing some tags still yields a Group; fields for absent
	 * tags keep the values Group starts with.
	 */
	Group bindInfo = new Group();
	String targetId;
	
	@Override
	public void parse(Object obj) {
		parseXml((XmlPullParser) obj);
	}
	
	public BindInfoRequest(String id) {
		this.targetId = id;
	}
	
	@Override
	protected void writeBody(XmlSerializer xml) throws IOException {
		super.writeBody(xml);
		xml.attribute(null, "sid", App.getInstance().getSessionId());
		xml.attribute(null, "c_s", String.valueOf(App.getInstance().getCs()));
		xml.attribute(null, "id", targetId);
	}
	
	@Override
	protected String getPath() {
		return "yh_sp_bddl_get" + super.getPath();
	}
	
	@Override
	public void parseXml(XmlPullParser xml) {
		try {
			// The status attribute of the response tag is the binding status.
			if (xml.getName().equals(NetConfig.respTag)) {
				bindInfo.setStatus(xml.getAttributeValue(null, "status"));
			}
			// A repeated "now" or "new" tag overwrites the earlier values, since each call sets
			// fields on the same entry.
			if (xml.getName().equals("now")) {// 绑定人员信息
				bindInfo.getCurrent().setId(xml.getAttributeValue(null, "dl_id"));
				bindInfo.getCurrent().setCode(xml.getAttributeValue(null, "dl_code"));
				bindInfo.getCurrent().setName(xml.getAttributeValue(null, "dl_name"));
				bindInfo.getCurrent().getMember().setId(xml.getAttributeValue(null, "hy_id"));
				bindInfo.getCurrent().getMember().setName(xml.getAttributeValue(null, "hy_name"));
				bindInfo.getCurrent().getMember().setMemberCode(xml.getAttributeValue(null, "hy_code"));
				bindInfo.getCurrent().getMember().setPhone(xml.getAttributeValue(null, "hy_tel"));
				// The salesman name is set only when present and non-empty, so an empty attribute
				// does not clear an earlier value.
				if (!TextUtils.isEmpty(xml.getAttributeValue(null, "ywy_name"))) {
					bindInfo.getCurrent().setSalesmanName(xml.getAttributeValue(null, "ywy_name"));
				}
			} else if (xml.getName().equals("new")) {// 待绑定人员信息
				bindInfo.getPending().setId(xml.getAttributeValue(null, "dl_id"));
				bindInfo.getPending().setCode(xml.getAttributeValue(null, "dl_code"));
				bindInfo.getPending().setName(xml.getAttributeValue(null, "dl_name"));
				bindInfo.getPending().getMember().setId(xml.getAttributeValue(null, "hy_id"));
				bindInfo.getPending().getMember().setName(xml.getAttributeValue(null, "hy_name"));
				bindInfo.getPending().getMember().setMemberCode(xml.getAttributeValue(null, "hy_code"));
				bindInfo.getPending().getMember().setPhone(xml.getAttributeValue(null, "hy_tel"));
				if (!TextUtils.isEmpty(xml.getAttributeValue(null, "ywy_name"))) {
					bindInfo.getPending().setSalesmanName(xml.getAttributeValue(null, "ywy_name"));
				}
			} else if (xml.getName().equals("bh")) {// 驳回原因
				// nextText reads the element's text and leaves the parser on its end tag.
				bindInfo.setRejectReason(xml.nextText());
			}
		}
		catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}
	
	public Group getBindInfo() {
		return bindInfo;
	}
	
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T{
		throw (T)t;
	}
}
