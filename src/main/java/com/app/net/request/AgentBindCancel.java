/*
 * Cancels a binding by id, sending session attributes plus id, and stores the rc attribute of any
 * resp element in resultCode. parse casts its argument to XmlPullParser and hands it to parseXml.
 */
package com.app.net.request;

import java.io.IOException;

import com.app.App;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class AgentBindCancel extends BaseXmlRequest {

    String id;
    String resultCode;
    @Override
    public void parseXml(XmlPullParser xml) {
        if (xml.getName().equals("resp")) {
            resultCode = xml.getAttributeValue(null, "rc");
        }
    }

    @Override
    public void parse(Object obj) {
        // An argument that is not an XmlPullParser fails here with ClassCastException.
        parseXml((XmlPullParser) obj);
    }

    public AgentBindCancel(String id) {
        this.id = id;
    }

    @Override
    protected void writeBody(XmlSerializer body) throws IOException {
        super.writeBody(body);
        body.attribute(null, "sid", App.getInstance().getSessionId());
        body.attribute(null, "c_s", String.valueOf(App.getInstance().getCs()));
        body.attribute(null, "id", id);
    }

    public String getResultCode() {
        return resultCode;
    }

    @Override
    protected String getPath() {
        return  "yh_daili_bdqy_qx" + super.getPath();
    }

}
