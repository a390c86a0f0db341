/*
 * Sends the name entered in AgentInfo's dialog as an AgentInfoUpdate on a cloned profile;
 * AgentInfo adopts the result only on success.
 */
package com.ui.activity.wealth.Agent;

import android.view.View;
import android.widget.EditText;

import com.model.PersonInfo;
import com.model.UserProfile;
import com.app.net.request.AgentInfoUpdate;

import util.DialogUtil;

class NameEditCallback implements DialogUtil.InputCallback {

    final AgentInfo agentInfo;

    NameEditCallback(AgentInfo agentInfo) {
        this.agentInfo = agentInfo;
    }

    @Override
    public void onInput(View v) {
        String name = ((EditText) v).getText().toString();
        UserProfile agent2 = agentInfo.copyAgent();
        agent2.setName(name);
        agentInfo.sendRequest(new AgentInfoUpdate((PersonInfo) agent2), null, 0);
    }
}
