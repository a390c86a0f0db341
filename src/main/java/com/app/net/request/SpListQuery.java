/*
 * Requests one page of sp entries for an agent, taking the keyword, start id, page size and type
 * from an AppSettings. readBody and onEndTag build the list together: sp_list creates the list,
 * each sp start creates a Tariff, its img, bk and addr children fill it, and the sp end tag
 * appends it. The resp element supplies the sum total. The Tariff being built is held in the sp
 * field between its start and end tags.
 */
package com.app.net.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import com.app.App;
import com.model.AppSettings;
import com.model.LocationInfo;
import com.model.Tariff;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class SpListQuery extends BaseXmlRequest {

    /**
     * Null until an sp_list element arrives; the append in onEndTag needs it to exist before the
     * first sp closes.
     */
    List<Tariff> spList;
    Tariff sp;
    LocationInfo addr;
    /**
     * Stays 0 when resp lacks a non-empty sum attribute.
     */
    int sum;
    String dlId;
    AppSettings query;

    public SpListQuery(String dlId, AppSettings query) {
        this.dlId = dlId;
        this.query = query;
    }

    @Override
    protected void writeBody(XmlSerializer body) {
        try {
            super.writeBody(body);
            body.attribute(null, "sid", App.getInstance().getSessionId());
            body.attribute(null, "c_s", String.valueOf(App.getInstance()
                    .getCs()));
            body.attribute(null, "dl_id", dlId);
            body.attribute(null, "search_key", query.getKeyword());
            body.attribute(null, "start_id", query.getStartId());
            // The page size is an int turned into text, e.g. 20 becomes "20".
            body.attribute(null, "sum", String.valueOf(query.getPageSize()));
            body.attribute(null, "type", query.getType());
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    protected String getPath() {
        return "yh_daili_splist" + super.getPath();
    }

    @Override
    public void readBody(XmlPullParser xml) {
        try {
            if (xml.getName().equals("resp")) {
                if (!TextUtils.isEmpty(xml.getAttributeValue(null, "sum"))) {
                    sum = Integer.parseInt(xml.getAttributeValue(null, "sum"));
                }
            } else if (xml.getName().equals("sp_list")) {
                spList = new ArrayList<>();
            } else if (xml.getName().equals("sp")) {
                sp = new Tariff();
                sp.setId(xml.getAttributeValue(null, "id"));
                sp.setName(xml.getAttributeValue(null, "name"));
                sp.setVip(xml.getAttributeValue(null, "is_vip"));
                sp.setJifen(xml.getAttributeValue(null, "is_jifen"));

            } else if (xml.getName().equals("img")) {
                sp.setImageUrl(xml.nextText());
            } else if (xml.getName().equals("bk")) {
                sp.setRemark(xml.nextText());
            } else if (xml.getName().equals("addr")) {
                // A fresh LocationInfo for each addr, so separate entries do not share one
                // location object.
                addr = new LocationInfo();
                if (!TextUtils.isEmpty(xml.getAttributeValue(null, "latitude"))) {
                    addr.setLatitude(Double
                            .parseDouble(xml.getAttributeValue(null,
                                    "latitude")));
                }
                if (!TextUtils.isEmpty(xml.getAttributeValue(null, "longitude"))) {
                    addr.setLongitude(Double.parseDouble(xml.getAttributeValue(
                            null, "longitude")));
                }

                // Read after the coordinates, because nextText moves to the end tag, where the
                // attributes are no longer available.
                addr.setAddress(xml.nextText());
                sp.setLocation(addr);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public void onEndTag(XmlPullParser xml) {
        super.onEndTag(xml);
        if (xml.getName().equals("sp")) {
            // Appending at the end tag means every child element of this sp has already been
            // applied.
            spList.add(sp);
        }
    }

    public int getSum() {
        return sum;
    }

    public List<Tariff> getSpList() {
        return spList;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
