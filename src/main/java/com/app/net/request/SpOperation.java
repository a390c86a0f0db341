/*
 * Sends an op code for one sp on behalf of an agent: session attributes, op, the Tariff's id as
 * sp_id, dl_id, and the content as text inside a bk child. No response is parsed, and getSp
 * returns the Tariff passed to the constructor.
 */
package com.app.net.request;

import com.app.App;
import com.model.Tariff;

import org.xmlpull.v1.XmlSerializer;

public class SpOperation extends BaseXmlRequest {

    String op;
    Tariff sp;
    String dlId;
    String content;

    public Tariff getSp() {
        return sp;
    }

    public SpOperation(String op, Tariff sp, String dlId, String content) {
        this.op = op;
        this.sp = sp;
        this.dlId = dlId;
        this.content = content;
    }

    @Override
    protected void writeBody(XmlSerializer body) {
        try {
            super.writeBody(body);
            body.attribute(null, "sid", App.getInstance().getSessionId());
            body.attribute(null, "c_s", String.valueOf(App.getInstance()
                    .getCs()));
            body.attribute(null, "op", op);
            body.attribute(null, "sp_id", sp.getId());
            body.attribute(null, "dl_id", dlId);

            // Written after all attributes, because attributes can no longer be added to the outer
            // element once a child tag starts.
            body.startTag(null, "bk");
            body.text(content);
            body.endTag(null, "bk");
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    protected String getPath() {
        return "yh_daili_sp_op" + super.getPath();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
