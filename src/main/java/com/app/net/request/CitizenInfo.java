/*
 * Fetches the current user's real-name record and sends only session attributes. readBody handles
 * a shimin element by creating a new Order and Address and filling them from attributes; the four
 * image elements set picture text on that Address, and bh stores its text in code. onEndTag links
 * the Address to the Order through setSettings when shimin closes.
 */
package com.app.net.request;

import android.text.TextUtils;

import com.app.App;
import com.model.Address;
import com.model.Order;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class CitizenInfo extends BaseXmlRequest {

    Order user;
    Address identity;
    /**
     * Stays 0 when the response has no non-empty type attribute.
     */
    int type;
    String code;


    @Override
    protected String getPath() {
        return "yh_user_shimin_xinxi" + super.getPath();
    }

    @Override
    protected void writeBody(XmlSerializer body) {
        try {
            super.writeBody(body);
            body.attribute(null, "sid", App.getInstance().getSessionId());
            body.attribute(null, "c_s", String.valueOf(App.getInstance()
                    .getCs()));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public void readBody(XmlPullParser xml) {
        try {
            if (xml.getName().equals("shimin")) {
                if (!TextUtils.isEmpty(xml.getAttributeValue(null, "type"))) {
                    // A non-numeric value throws NumberFormatException, which rethrow passes on.
                    type = Integer.parseInt(xml.getAttributeValue(null, "type"));
                }
                user = new Order();
                identity = new Address();
                if (!TextUtils.isEmpty(xml.getAttributeValue(null, "status")))
                    user.setRealNameStatus(Integer.parseInt(xml.getAttributeValue(null,
                            "status")));

                user.setRealName(xml.getAttributeValue(null, "name"));

                // The same type value also feeds setTotal, so type="2" gives both type 2 and a
                // total of 2.
                if (xml.getAttributeValue(null, "type") != null
                        && !xml.getAttributeValue(null, "type").equals("")) {
                    user.setTotal(Integer.parseInt(xml.getAttributeValue(null,
                            "type")));
                }

                identity.setNumber(xml.getAttributeValue(null, "zhengjian_id"));
            } else if (xml.getName().equals("img_sfz_z")) {
                // The image branches write into the Address created by shimin, so they rely on
                // that element coming first.
                identity.setFrontPic(xml.nextText());
            } else if (xml.getName().equals("img_sfz_b")) {
                identity.setBackPic(xml.nextText());
            } else if (xml.getName().equals("img_sfz_s")) {
                identity.setHandPic(xml.nextText());
            } else if (xml.getName().equals("img_yyzz")) {
                identity.setLicensePic(xml.nextText());
            } else if (xml.getName().equals("bh")) {
                code = xml.nextText();
            }

        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public void onEndTag(XmlPullParser xml) {
        super.onEndTag(xml);

        if (xml.getName().equals("shimin")) {
            // Runs after the base end-tag handling; getUser returns the Order with its Address
            // attached only once shimin has closed.
            user.setSettings(identity);
        }
    }

    public Order getUser() {
        return user;
    }


    public String getCode() {
        return code;
    }

    public int getType() {
        return type;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
