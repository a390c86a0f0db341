/*
 * Looks up a user by code and type and builds a Badge from a user element's code, id, name and tel
 * attributes. parse casts its argument to XmlPullParser and delegates to parseXml. getTotal
 * returns the value the constructor received.
 */
package com.app.net.request;

import java.io.IOException;

import com.app.App;
import com.model.Badge;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class UserQuery extends BaseXmlRequest {

    int total;
    Badge user;
    String code;
    int type;


    @Override
    public void parseXml(XmlPullParser xml) {
        if (xml.getName().equals("user")) {
            // A new Badge for each user element, so the last one wins, and getUser returns null
            // until one is parsed.
            user = new Badge();
            user.setMemberCode(xml.getAttributeValue(null, "code"));
            user.setId(xml.getAttributeValue(null, "id"));
            user.setName(xml.getAttributeValue(null, "name"));
            user.setPhone(xml.getAttributeValue(null, "tel"));
        }
    }

    @Override
    public void parse(Object obj) {
        parseXml((XmlPullParser) obj);
    }

    public UserQuery(String code, int type, int total) {
        this.code = code;
        this.type = type;
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    @Override
    protected String getPath() {
        return "yh_user_queryinfo" + super.getPath();
    }


    @Override
    protected void writeBody(XmlSerializer body) throws IOException {
        super.writeBody(body);
        body.attribute(null, "sid", App.getInstance().getSessionId());
        body.attribute(null, "c_s", String.valueOf(App.getInstance().getCs()));
        body.attribute(null, "code", code);
        // The int type is sent as text through String.valueOf.
        body.attribute(null, "type", String.valueOf(type));
    }

    public Badge getUser() {
        return user;
    }




}
