/*
 * Checks the email typed into AgentInfo's dialog and, if it passes, sends an AgentInfoUpdate built
 * from a clone of the profile with the new address.
 */
package com.ui.activity.wealth.Agent;

import android.view.View;
import android.widget.EditText;

import com.jlt.benbsc.R;
import com.model.PersonInfo;
import com.model.UserProfile;
import com.app.net.request.AgentInfoUpdate;

import util.DialogUtil;

class EmailEditCallback implements DialogUtil.InputCallback {

    final AgentInfo agentInfo;

    EmailEditCallback(AgentInfo agentInfo) {
        this.agentInfo = agentInfo;
    }

    @Override
    public void onInput(View v) {
        String email = ((EditText) v).getText().toString();
        if (!email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+"))
            agentInfo.showToastSticky(agentInfo.getString(R.string.NEED_CORRECT_EMAIL), false);
        else {
            UserProfile agent2 = agentInfo.copyAgent();
            agent2.setEmail(email);
            agentInfo.sendRequest(new AgentInfoUpdate((PersonInfo) agent2), null, 0);
        }
    }
}
