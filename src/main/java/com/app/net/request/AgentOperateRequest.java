/*
 * Sends one operation, named by op, on an agent within a region, along with a free-text remark;
 * nothing from the reply is read here.
 */
package com.app.net.request;

import org.xmlpull.v1.XmlSerializer;

import com.model.PersonInfo;

import com.app.App;

public class AgentOperateRequest extends BaseXmlRequest {

	String op, qyId, remark;

	public AgentOperateRequest(String op, PersonInfo agent, String qyId, String remark) {
		this.op = op;
		this.qyId = qyId;
		this.agent = agent;
		this.remark = remark;
	}

	PersonInfo agent;

	@Override
	protected void writeBody(XmlSerializer serializer) {
		try {
			super.writeBody(serializer);
			serializer.attribute(null, "sid", App.getInstance().getSessionId());
			serializer.attribute(null, "c_s",
					String.valueOf(App.getInstance().getCs()));
			serializer.attribute(null, "op", op);
			serializer.attribute(null, "qy_id", qyId);
			serializer.attribute(null, "dl_id", agent.getId());
			// XmlSerializer accepts attributes only before a child element is opened, so every
			// attribute above must come before this bk element, which carries the remark as text.
			serializer.startTag(null, "bk");
			serializer.text(remark);
			serializer.endTag(null, "bk");
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Returns the same PersonInfo given to the constructor; this request never changes it.
	 */
	public PersonInfo getAgent() {
		return agent;
	}

	@Override
	protected String getPath() {
		return "yh_quyu_daili_op" + super.getPath();
	}

	// Rethrows checked exceptions without declaring them.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
