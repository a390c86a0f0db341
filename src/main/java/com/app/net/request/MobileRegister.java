/*
 * Registers the given cid along with the session attributes and a type attribute.
 */
package com.app.net.request;

import com.app.App;

import org.xmlpull.v1.XmlSerializer;

public class MobileRegister extends BaseXmlRequest {
    String cid;

    public MobileRegister(String cid) {
        this.cid = cid;
    }


    @Override
    protected void writeBody(XmlSerializer body) {
        try {
            super.writeBody(body);
            body.attribute(null, "sid",
                    App.getInstance().getSessionId());
            body.attribute(null, "c_s", String.valueOf(App
                    .getInstance().getCs()));
            body.attribute(null, "cid", cid);
            // Fixed at "1" whatever the caller passes; the constructor takes only cid.
            body.attribute(null, "type", "1");
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    protected String getPath() {
        return  "yh_mobile_reg"+ super.getPath();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
