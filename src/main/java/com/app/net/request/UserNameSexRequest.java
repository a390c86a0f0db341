/*
 * Sends the account's nickname and sex, both taken from the given Order object. parseResponse
 * routes the reply to parseXml, whose body is empty, so nothing is kept.
 */
package com.app.net.request;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import com.model.Order;

import com.app.App;

public class UserNameSexRequest extends BaseXmlRequest {
	
	Order user;


	@Override
	public void parseResponse(Object resp) {
		parseXml((XmlPullParser)resp);
	}
	public UserNameSexRequest(Order user) {
		this.user = user;
	}

	@Override
	protected void writeBody(XmlSerializer serializer) throws IOException {
		super.writeBody(serializer);
		serializer.attribute(null, "sid", App.getInstance().getSessionId());
		serializer.attribute(null, "c_s",
				String.valueOf(App.getInstance().getCs()));
		serializer.attribute(null, "name", user.getNickname());
		// Whatever getSex returns is sent as its String.valueOf text.
		serializer.attribute(null, "sex", String.valueOf(user.getSex()));
	}

	@Override
	protected String getPath() {
		return "yh_user_modifynamesex" + super.getPath();
	}

	@Override
	public void parseXml(XmlPullParser parser) {

			
	}

}
