/*
 * Sends a bind application with a type, id, password digest, vccode and quyu id as attributes,
 * plus free text as the content of a bk child element. The password is hashed once with Md5Utils
 * in the constructor, so only the digest is held and sent. readBody keeps just the rc attribute of
 * a resp element, which getResultCode returns.
 */
package com.app.net.request;

import com.app.App;
import util.Md5Utils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class AgentBindApply extends BaseXmlRequest {

    String type;
    String id;
    String userPwd;
    String vccode;
    String quyuId;
    String content;
    private String resultCode;

    public AgentBindApply(String type, String id, String userPwd,
                          String vccode, String quyuId, String content) {
        this.type = type;
        this.id = id;
        // The plain password is never stored in a field; writeBody sends this digest under
        // user_pwd.
        this.userPwd = Md5Utils.md5(userPwd);
        this.vccode = vccode;
        this.quyuId = quyuId;
        this.content = content;
    }

    @Override
    protected void writeBody(XmlSerializer body) {
        try {
            super.writeBody(body);
            body.attribute(null, "sid", App.getInstance().getSessionId());
            body.attribute(null, "c_s",
                    String.valueOf(App.getInstance().getCs()));
            body.attribute(null, "type", type);
            body.attribute(null, "id", id);
            body.attribute(null, "user_pwd", userPwd);
            body.attribute(null, "vccode", vccode);
            body.attribute(null, "quyu_id", quyuId);
            // All attributes come before startTag, because once a child tag is opened
            // XmlSerializer no longer accepts attributes for the enclosing element.
            body.startTag(null, "bk");
            body.text(content);
            body.endTag(null, "bk");
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public void readBody(XmlPullParser xml) {
        if (xml.getName().equals("resp")) {
            resultCode = xml.getAttributeValue(null, "rc");
        }

    }

    /**
     * Null until a resp element has been parsed, and also null if that element has no rc
     * attribute.
     */
    public String getResultCode() {
        return resultCode;
    }

    @Override
    protected String getPath() {
        return "yh_daili_bdqy_sq" + super.getPath();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
