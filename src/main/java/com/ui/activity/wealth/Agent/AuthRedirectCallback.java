/*
 * Handles the confirm dialog from showAuthWarning; the message id the handler was built with
 * decides whether confirming opens OpenSAAInfo with request code 100.
 */
package com.ui.activity.wealth.Agent;

import android.content.Intent;

import com.jlt.benbsc.R;
import com.model.PersonInfo;
import com.ui.activity.wealth.OpenSAAInfo;

import util.DialogUtil;

class AuthRedirectCallback implements DialogUtil.ConfirmCallback {

    final AgentInfo agentInfo;
    final int authResId;

    AuthRedirectCallback(AgentInfo agentInfo, int i) {
        this.agentInfo = agentInfo;
        authResId = i;
    }

    @Override
    public void onConfirm() {
        // Only the _UN and _REJECT messages, with or without _BD, redirect; the _SH messages just
        // close.
        if (authResId == R.string.AGENT_NEED_AUTH_UN_BD || authResId == R.string.AGENT_NEED_AUTH_UN || authResId == R.string.AGENT_NEED_AUTH_REJECT_BD || authResId == R.string.AGENT_NEED_AUTH_REJECT)
            agentInfo.startActivityForResult(new Intent(agentInfo, OpenSAAInfo.class).putExtra(PersonInfo.class.getName(), agentInfo.agent), 100);
    }
}
