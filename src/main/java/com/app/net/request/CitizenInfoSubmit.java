/*
 * Submits real-name details, a numeric type, zhengjian_id and a name, together with the session
 * attributes. No response is parsed.
 */
package com.app.net.request;

import com.app.App;

import org.xmlpull.v1.XmlSerializer;

public class CitizenInfoSubmit extends BaseXmlRequest {

    int type;
    String zhengjianId;
    String name;

    public CitizenInfoSubmit(int type, String zhengjianId, String name) {
        this.type = type;
        this.zhengjianId = zhengjianId;
        this.name = name;
    }

    @Override
    protected String getPath() {
        return "yh_user_shiminxinxi_tj" + super.getPath();
    }

    @Override
    protected void writeBody(XmlSerializer body) {
        try {
            super.writeBody(body);
            body.attribute(null, "sid", App.getInstance().getSessionId());
            body.attribute(null, "c_s", String.valueOf(App.getInstance()
                    .getCs()));
            // The int is serialised with String.valueOf, so a type of 1 is sent as "1".
            body.attribute(null, "type", String.valueOf(type));
            body.attribute(null, "zhengjian_id", zhengjianId);
            body.attribute(null, "name", name);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
