package com.ui.fragment;

import com.ui.activity.Main;

import util.DialogUtil;

/**
 * On confirm, sends the host Main to the wealth tab with code 4, the agent and its page position. The
 * host activity must be a Main.
 */
class ZrTipCallback implements DialogUtil.ConfirmCallback {
    final AgentItemFragment fragment;

    ZrTipCallback(AgentItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        ((Main) fragment.getActivity()).forwardToWealth(4, fragment.agent, fragment.position);
    }
}
