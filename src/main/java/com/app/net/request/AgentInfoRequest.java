/*
 * Fetches an agent's profile by id and assembles a PersonInfo from several elements. A daili
 * element creates the object and fills identity, contact, status, counters, owner flag, rank and
 * location fields from its attributes. Later img, bk, addr, img1 to img4 and des elements add text
 * content to that same object, so the response has to deliver daili before them. getAgent returns
 * null until a daili element is parsed.
 */
package com.app.net.request;

import android.text.TextUtils;

import java.io.IOException;

import com.app.App;
import com.model.PersonInfo;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class AgentInfoRequest extends BaseXmlRequest {

    /**
     * Replaced by a new instance on each daili element, so only the last daili's data is kept.
     */
    PersonInfo agent;
    String id;

    @Override
    public void parse(Object obj) {
        parseXml((XmlPullParser) obj);
    }

    public AgentInfoRequest(String id) {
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
        return "yh_daili_info" + super.getPath();
    }

    @Override
    public void parseXml(XmlPullParser xml) {

        try {
            if (xml.getName().equals("daili")) {
                agent = new PersonInfo();
                agent.setId(xml.getAttributeValue(null, "id"));
                agent.setCode(xml.getAttributeValue(null, "code"));
                agent.setName(xml.getAttributeValue(null, "name"));

                agent.setContactTel(xml.getAttributeValue(null, "con_tel"));
                agent.setAuthStatus(xml.getAttributeValue(null, "status"));
                agent.setStatus(xml.getAttributeValue(null, "quyu_status"));

                // quyu_id is stored through setCompanyName and quyu_name through setDescription;
                // readers of those fields get these values.
                agent.setCompanyName(xml.getAttributeValue(null, "quyu_id"));
                agent.setDescription(xml.getAttributeValue(null,
                        "quyu_name"));

                agent.setPointsFlag(xml.getAttributeValue(null, "is_jifen"));

                agent.setRefundCount(xml.getAttributeValue(null, "jrsjfwf"));
                agent.setReturnCount(xml.getAttributeValue(null, "jrzse"));
                agent.setMonthlySales(xml.getAttributeValue(null, "gwbye"));

                agent.setOrderCount(xml.getAttributeValue(null, "jrsjhys"));
                agent.setFansCount(xml.getAttributeValue(null, "sjbdsq"));

                agent.setEmail(xml.getAttributeValue(null, "email"));
                agent.setBalance(xml.getAttributeValue(null, "jrjyjj"));

                // owner becomes true only when the attribute is exactly "0"; "1" or any other text
                // gives false.
                agent.setOwner(xml.getAttributeValue(null, "owner")
                        .equals("0"));

                // is_temp is parsed only when non-empty, so an empty attribute leaves rank
                // untouched; a non-numeric value throws NumberFormatException, which rethrow
                // passes on.
                if (!TextUtils.isEmpty(xml.getAttributeValue(null,
                        "is_temp")))
                    agent.setRank(Integer.parseInt(xml.getAttributeValue(
                            null, "is_temp")));

                agent.getLocation().setProvince(
                        xml.getAttributeValue(null, "province"));
                agent.getLocation().setCity(
                        xml.getAttributeValue(null, "city"));
                agent.getLocation().setDistrict(
                        xml.getAttributeValue(null, "county"));

            } else if (xml.getName().equals("img")) {
                agent.setImageUrl(xml.nextText());
            } else if (xml.getName().equals("bk")) {
                agent.setRemark(xml.nextText());
            } else if (xml.getName().equals("addr")) {
                // Each coordinate is set only when present and non-empty, e.g. latitude="31.2"
                // sets 31.2 while latitude="" leaves it as it was.
                if (!TextUtils.isEmpty(xml.getAttributeValue(null, "latitude"))) {
                    agent.getLocation()
                            .setLatitude(Double.parseDouble(xml.getAttributeValue(null,
                                    "latitude")));
                }
                if (!TextUtils.isEmpty(xml.getAttributeValue(null, "longitude"))) {
                    agent.getLocation().setLongitude(
                            Double.parseDouble(xml.getAttributeValue(null,
                                    "longitude")));
                }
                // Called after the attribute reads because nextText moves the parser to the end
                // tag, where the element's attributes are no longer available.
                agent.getLocation().setAddress(xml.nextText());
            }

            // These are separate checks after the chain; an earlier match has already been moved
            // to its end tag by nextText, and that tag's name matches none of these.
            if (xml.getName().equals("img1")) {
                // Unlike the img, bk and addr branches, these texts are trimmed of surrounding
                // whitespace.
                agent.setImage1(xml.nextText().trim());
            }
            if (xml.getName().equals("img2")) {
                agent.setImage2(xml.nextText().trim());
            }
            if (xml.getName().equals("img3")) {
                agent.setImage3(xml.nextText().trim());
            }
            if (xml.getName().equals("img4")) {
                agent.setImage4(xml.nextText().trim());
            }
            if (xml.getName().equals("des")) {
                agent.setSummary(xml.nextText().trim());
            }

        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public PersonInfo getAgent() {
        return agent;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
