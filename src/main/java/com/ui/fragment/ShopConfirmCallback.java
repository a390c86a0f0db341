package com.ui.fragment;

import com.ui.activity.Main;
import util.DialogUtil;

/**
 * Status-5 confirm. It forwards to the wealth tab with kind 2; the host must be Main.
 */
class ShopConfirmCallback implements DialogUtil.ConfirmCallback {
    private final ShopItemFragment fragment;

    ShopConfirmCallback(ShopItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        ((Main) fragment.getActivity()).forwardToWealth(
                2, fragment.tariff, fragment.position);
    }
}
