/*
 * Queries the binding state for an id and gathers the whole response into one Group created with
 * the request. parseXml is called per element and dispatches by tag name: resp sets the status,
 * now fills the current node and its member, new fills the pending node and its member, and bh
 * supplies a reject reason from its text. Because result is created eagerly, getResult never
 * returns null, even before any response arrives.
 */
package com.app.net.request;

import java.io.IOException;

import com.app.App;
import com.model.Group;

import app.net.NetConfig;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class AgentBindGet extends BaseXmlRequest {

    /**
     * Created at field initialisation so parseXml can write into its current and pending parts
     * without a null check.
     */
    Group result = new Group();
    String id;



    @Override
    public void parseXml(XmlPullParser xml) {

        try {
            if (xml.getName().equals(NetConfig.respTag)) {
                result.setStatus(xml.getAttributeValue(null, "status"));
            }
            // now and new carry the same attribute names, qy_* for the node and hy_* for its
            // member, so the two branches differ only in their target.
            if (xml.getName().equals("now")) {
                result.getCurrent().setId(xml.getAttributeValue(null, "qy_id"));
                result.getCurrent().setCode(xml.getAttributeValue(null, "qy_code"));
                result.getCurrent().setName(xml.getAttributeValue(null, "qy_name"));

                result.getCurrent().getMember().setId(xml.getAttributeValue(null, "hy_id"));
                result.getCurrent().getMember().setName(xml.getAttributeValue(null, "hy_name"));
                result.getCurrent().getMember().setMemberCode(xml.getAttributeValue(null, "hy_code"));
                result.getCurrent().getMember().setPhone(xml.getAttributeValue(null, "hy_tel"));


            } else if (xml.getName().equals("new")) {
                result.getPending().setId(xml.getAttributeValue(null, "qy_id"));
                result.getPending().setCode(xml.getAttributeValue(null, "qy_code"));
                result.getPending().setName(xml.getAttributeValue(null, "qy_name"));

                result.getPending().getMember().setId(xml.getAttributeValue(null, "hy_id"));
                result.getPending().getMember().setName(xml.getAttributeValue(null, "hy_name"));
                result.getPending().getMember().setMemberCode(xml.getAttributeValue(null, "hy_code"));
                result.getPending().getMember().setPhone(xml.getAttributeValue(null, "hy_tel"));


            } else if (xml.getName().equals("bh")) {

                // nextText leaves the parser on the bh end tag, so the caller's loop resumes after
                // this element.
                result.setRejectReason(xml.nextText());


            }
        } catch (Throwable e) {
            // XmlPullParserException or IOException from nextText leave here unwrapped, still as
            // checked exceptions.
            throw rethrow(e);
        }
    }


    @Override
    public void parse(Object obj) {
        parseXml((XmlPullParser) obj);
    }

    public AgentBindGet(String id) {
        this.id = id;
    }

    @Override
    protected void writeBody(XmlSerializer body) throws IOException {
        super.writeBody(body);
        body.attribute(null, "sid", App.getInstance().getSessionId());
        body.attribute(null, "c_s", String.valueOf(App.getInstance().getCs()));
        body.attribute(null, "id", id);
    }



    @Override
    protected String getPath() {
        return  "yh_daili_bdqy_get" + super.getPath();
    }


    public Group getResult() {
        return result;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
