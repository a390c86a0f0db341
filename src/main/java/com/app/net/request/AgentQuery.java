/*
 * Looks up an agent by code and fills a single NodeInfo. A daili element supplies the node's id,
 * code and name, and a user element supplies its member's id, code, name and phone. parse casts
 * its argument to XmlPullParser and delegates to parseXml.
 */
package com.app.net.request;

import java.io.IOException;

import com.app.App;
import com.model.NodeInfo;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class AgentQuery extends BaseXmlRequest {

    /**
     * Created eagerly, so getResult is non-null even before a response is parsed.
     */
    NodeInfo result = new NodeInfo();
    String code;



    @Override
    public void parseXml(XmlPullParser xml) {
        if (xml.getName().equals("daili")) {
            result.setId(xml.getAttributeValue(null, "id"));
            result.setCode(xml.getAttributeValue(null, "code"));
            result.setName(xml.getAttributeValue(null, "name"));
        } else if (xml.getName().equals("user")) {

            // The user element's code attribute goes to setMemberCode, not to the node's own code.
            result.getMember().setId(xml.getAttributeValue(null, "id"));
            result.getMember()
                    .setMemberCode(xml.getAttributeValue(null, "code"));
            result.getMember().setName(xml.getAttributeValue(null, "name"));
            result.getMember().setPhone(xml.getAttributeValue(null, "tel"));


        }
    }


    @Override
    public void parse(Object obj) {
        parseXml((XmlPullParser) obj);
    }

    /**
     * The argument named id is stored as code and sent as the code attribute.
     */
    public AgentQuery(String id) {
        this.code = id;
    }

    @Override
    protected void writeBody(XmlSerializer body) throws IOException {
        super.writeBody(body);
        body.attribute(null, "sid", App.getInstance().getSessionId());
        body.attribute(null, "c_s", String.valueOf(App.getInstance().getCs()));
        body.attribute(null, "code", code);
    }



    @Override
    protected String getPath() {
        return "yh_daili_queryinfo" + super.getPath();
    }


    public NodeInfo getResult() {
        return result;
    }

}
