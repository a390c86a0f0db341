/*
 * Sends the phone number entered in AgentInfo's dialog as an AgentInfoUpdate on a cloned profile,
 * with no format check; agent changes only when the request succeeds.
 */
package com.ui.activity.wealth.Agent;

import android.view.View;
import android.widget.EditText;

import com.model.PersonInfo;
import com.model.UserProfile;
import com.app.net.request.AgentInfoUpdate;

import util.DialogUtil;

class MobileEditCallback implements DialogUtil.InputCallback {

    final AgentInfo agentInfo;

    MobileEditCallback(AgentInfo agentInfo) {
        this.agentInfo = agentInfo;
    }

    @Override
    public void onInput(View v) {
        String phone = ((EditText) v).getText().toString();
        UserProfile agent2 = agentInfo.copyAgent();
        agent2.setContactTel(phone);
        agentInfo.sendRequest(new AgentInfoUpdate((PersonInfo) agent2), null, 0);
    }
}
