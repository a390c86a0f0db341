/*
 * Sends an agent's editable profile taken from a PersonInfo: session attributes on the outer
 * element, then a daili child carrying id, name, contact phone, email, remark, coordinates and
 * address as attributes. No response is parsed, and getAgent returns the object passed to the
 * constructor.
 */
package com.app.net.request;

import com.app.App;
import com.model.PersonInfo;

import org.xmlpull.v1.XmlSerializer;

public class AgentInfoUpdate extends BaseXmlRequest {

    PersonInfo agent;

    public AgentInfoUpdate(PersonInfo agent) {
        this.agent = agent;
    }

    @Override
    protected void writeBody(XmlSerializer body) {
        try {
            super.writeBody(body);
            body.attribute(null, "sid", App.getInstance().getSessionId());
            body.attribute(null, "c_s", String.valueOf(App.getInstance()
                    .getCs()));
            // The session attributes must be written before this startTag, since the serializer
            // only accepts attributes on the most recently opened tag.
            body.startTag(null, "daili");
            body.attribute(null, "id", agent.getId());
            body.attribute(null, "name", agent.getName());
            body.attribute(null, "con_tel", agent.getContactTel());
            body.attribute(null, "email", agent.getEmail());
            body.attribute(null, "bk", agent.getRemark());
            // Coordinates go through String.valueOf, so a longitude of 120.5 is sent as "120.5".
            body
                    .attribute(null, "longitude", String.valueOf(agent.getLocation()
                            .getLongitude()));
            body.attribute(null, "latitude",
                    String.valueOf(agent.getLocation().getLatitude()));
            body.attribute(null, "addr", agent.getLocation().getAddress());
            body.endTag(null, "daili");
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    protected String getPath() {
        return "yh_daili_modifyinfo"+ super.getPath();
    }

    public PersonInfo getAgent() {
        return agent;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
