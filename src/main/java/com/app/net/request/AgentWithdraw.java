/*
 * Requests a withdrawal of an amount for an agent, sending session attributes, dl_id and the money
 * value passed through Checksum.encrypt with a fixed second argument. No response is parsed.
 */
package com.app.net.request;

import com.app.App;

import util.Checksum;

import org.xmlpull.v1.XmlSerializer;

public class AgentWithdraw extends BaseXmlRequest {

    String dlId;
    String money;

    /**
     * Arguments come as money then dlId, the reverse of the field order.
     */
    public AgentWithdraw(String money, String dlId) {
        this.dlId = dlId;
        this.money = money;
    }


    @Override
    protected void writeBody(XmlSerializer body) {
        try {
            super.writeBody(body);
            body.attribute(null, "sid", App.getInstance().getSessionId());
            body.attribute(null, "c_s", String.valueOf(App.getInstance()
                    .getCs()));
            body.attribute(null, "dl_id", dlId);
            // Only money passes through Checksum.encrypt; dl_id is sent as given.
            body.attribute(
                    null,
                    "money",
                    Checksum.encrypt(
                            money, "CHANGEME"));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    protected String getPath() {
        return "yh_daili_zh_gwb_tx"
                + super.getPath();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
