/*
 * Confirming the not-owner dialog forwards kind 2, the tariff and its position to Main's wealth
 * tab; the host activity must be Main.
 */
package com.ui.fragment;

import com.ui.activity.Main;
import util.DialogUtil;

class ShopTipConfirmCallback implements DialogUtil.ConfirmCallback {
    private final ShopItemFragment fragment;

    ShopTipConfirmCallback(ShopItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        ((Main) fragment.getActivity()).forwardToWealth(
                2, fragment.tariff, fragment.position);
    }
}
