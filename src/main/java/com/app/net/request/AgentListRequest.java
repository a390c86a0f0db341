/*
 * Requests one page of agents in a region and turns the reply into PersonInfo objects. writeBody
 * sends the session, the region id and the paging and search settings from the AppSettings query.
 * While the reply streams in, readBody and onEndTag share the agent and agents fields: a list
 * starts at daili_list, each daili builds an agent, its img and bk children fill it in, and its
 * end tag appends it to the list.
 */
package com.app.net.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import com.model.AppSettings;
import com.model.PersonInfo;

import com.app.App;
import app.net.NetConfig;

public class AgentListRequest extends BaseXmlRequest {

	String qyId;
	AppSettings query;
	/**
	 * Total from the reply's sum attribute; it stays 0 when that attribute is missing or empty.
	 */
	int count;

	public AgentListRequest(String qyId, AppSettings query) {
		this.qyId = qyId;
		this.query = query;
	}

	/**
	 * Agent being built between a daili start tag and its end tag; img and bk write into it, so
	 * they must come after their daili.
	 */
	PersonInfo agent;
	List<PersonInfo> agents;

	@Override
	protected void writeBody(XmlSerializer serializer) {
		try {
			super.writeBody(serializer);
			serializer.attribute(null, "sid", App.getInstance().getSessionId());
			serializer.attribute(null, "c_s",
					String.valueOf(App.getInstance().getCs()));
			serializer.attribute(null, "qy_id ", qyId);
			serializer.attribute(null, "search_key", query.getKeyword());
			serializer.attribute(null, "start_id", query.getStartId());
			serializer.attribute(null, "sum",
					String.valueOf(query.getPageSize()));
			serializer.attribute(null, "type", query.getType());
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	@Override
	protected String getPath() {
		return "yh_quyu_daililist" + super.getPath();
	}

	@Override
	public void readBody(XmlPullParser parser){
		try {
			// The response root carries the overall total, e.g. sum="25" gives count 25; a
			// non-numeric value throws NumberFormatException, which is rethrown unchanged.
			if (parser.getName().equals(NetConfig.respTag)) {
				if (!TextUtils.isEmpty(parser.getAttributeValue(null, "sum")))
					count = Integer.parseInt(parser.getAttributeValue(null,
							"sum"));
			}
			if (parser.getName().equals("daili_list")) {
				agents = new ArrayList<PersonInfo>();
			} else if (parser.getName().equals("daili")) {
				agent = new PersonInfo();
				agent.setId(parser.getAttributeValue(null, "id"));
				agent.setName(parser.getAttributeValue(null, "name"));
				agent.setCode(parser.getAttributeValue(null, "code"));
				agent.setContactTel(parser.getAttributeValue(null, "con_tel"));
				agent.setAuthStatus(parser.getAttributeValue(null, "status"));
			} else if (parser.getName().equals("img")) {
				agent.setImageUrl(parser.nextText());
			} else if (parser.getName().equals("bk")) {
				agent.setRemark(parser.nextText());
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	@Override
	public void onEndTag(XmlPullParser parser) {
		super.onEndTag(parser);
		if (parser.getName().equals("daili")) {
			// Only at the end tag is the agent complete, because its img and bk children arrive
			// after the start tag.
			agents.add(agent);
		}
	}

	public int getCount() {
		return count;
	}

	public List<PersonInfo> getAgents() {
		return agents;
	}

	// Rethrows checked exceptions without declaring them.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
