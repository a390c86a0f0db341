package com.ui.fragment;

import com.ui.activity.Main;
import util.DialogUtil;

/**
 * Confirming the status-5 dialog forwards to the wealth tab with kind 6, this fragment's model and its
 * slot. The host activity must be Main.
 */
class AreaConfirmCallback implements DialogUtil.ConfirmCallback {
    private final AreaItemFragment fragment;

    AreaConfirmCallback(AreaItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        ((Main) fragment.getActivity()).forwardToWealth(
                6, fragment.companyInfo, fragment.position);
    }
}
