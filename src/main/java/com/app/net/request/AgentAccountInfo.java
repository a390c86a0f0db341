/*
 * Requests account figures for one agent and writes them back into the PersonInfo the caller
 * supplied. writeBody adds the session id, c_s and the agent's id as dl_id after the base class
 * output. readBody runs the base handling and then, on the NetConfig.respTag element, copies seven
 * attributes into that same object, which getAgent returns.
 */
package com.app.net.request;

import com.app.App;
import com.model.PersonInfo;

import app.net.NetConfig;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class AgentAccountInfo extends BaseXmlRequest {
    PersonInfo agent;


    public AgentAccountInfo(PersonInfo agent) {
        this.agent = agent;
    }

    @Override
    protected void writeBody(XmlSerializer body) {
        try {
            super.writeBody(body);
            body.attribute(null, "sid", App.getInstance().getSessionId());
            body.attribute(null, "c_s", String.valueOf(App.getInstance()
                    .getCs()));
            body.attribute(null, "dl_id", agent.getId());
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    protected String getPath() {
        return "yh_daili_zh_info" + super.getPath();
    }

    @Override
    public void readBody(XmlPullParser xml) {
        super.readBody(xml);

        // Attributes missing from the element are passed to the setters as null.
        if (xml.getName().equals(NetConfig.respTag)) {
            agent.setRating(xml.getAttributeValue(null, "fwf_sjze"));
            agent.setRefundCount(xml.getAttributeValue(null, "fwf_jrsj"));
            agent.setShipCount(xml.getAttributeValue(null, "gwb_zsze"));
            agent.setReturnCount(xml.getAttributeValue(null, "gwb_jrzs"));

            agent.setExchangeable(xml.getAttributeValue(null, "gwb_kdh"));


            agent.setPendingReward(xml.getAttributeValue(null, "gwb_ydh"));
            agent.setMonthlySales(xml.getAttributeValue(null, "gwb_dqye"));
        }

    }

    public PersonInfo getAgent() {
        return agent;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable leaves unchanged; the RuntimeException
        // return type only lets callers write throw rethrow(e) so the compiler sees the branch
        // end.
        throw (T) thrown;
    }

}
