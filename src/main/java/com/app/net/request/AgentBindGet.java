package com.app.net.request;

import java.io.IOException;

import com.app.App;
import com.model.Group;

import app.net.NetConfig;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class AgentBindGet extends BaseXmlRequest {

    Group result = new Group();
    String id;



    @Override
    public void parseXml(XmlPullParser xml) {

        try {
            if (xml.getName().equals(NetConfig.respTag)) {
                result.setStatus(xml.getAttributeValue(null, "status"));
            }
            if (xml.getName().equals("now")) {
                result.getLeader().setId(xml.getAttributeValue(null, "qy_id"));
                result.getLeader().setCode(xml.getAttributeValue(null, "qy_code"));
                result.getLeader().setName(xml.getAttributeValue(null, "qy_name"));

                result.getLeader().getMember().setId(xml.getAttributeValue(null, "hy_id"));
                result.getLeader().getMember().setName(xml.getAttributeValue(null, "hy_name"));
                result.getLeader().getMember().setMemberCode(xml.getAttributeValue(null, "hy_code"));
                result.getLeader().getMember().setPhone(xml.getAttributeValue(null, "hy_tel"));


            } else if (xml.getName().equals("new")) {
                result.getAssistant().setId(xml.getAttributeValue(null, "qy_id"));
                result.getAssistant().setCode(xml.getAttributeValue(null, "qy_code"));
                result.getAssistant().setName(xml.getAttributeValue(null, "qy_name"));

                result.getAssistant().getMember().setId(xml.getAttributeValue(null, "hy_id"));
                result.getAssistant().getMember().setName(xml.getAttributeValue(null, "hy_name"));
                result.getAssistant().getMember().setMemberCode(xml.getAttributeValue(null, "hy_code"));
                result.getAssistant().getMember().setPhone(xml.getAttributeValue(null, "hy_tel"));


            } else if (xml.getName().equals("bh")) {

                result.setRejectReason(xml.nextText());


            }
        } catch (Throwable e) {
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
