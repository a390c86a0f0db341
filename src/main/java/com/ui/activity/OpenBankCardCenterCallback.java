/*
 * Confirm-dialog callback that opens RenZhengCenter from the bank-card handler's activity with
 * extra "index" set to 2; the real-name counterpart passes 1.
 */
package com.ui.activity;

import android.content.Intent;

import com.ui.activity.me.RenZhengCenter;

import util.DialogUtil;

class OpenBankCardCenterCallback implements DialogUtil.ConfirmCallback{
    final BankCardResponseHandler handler;
    OpenBankCardCenterCallback(BankCardResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onConfirm() {
        handler.activity.startActivity(new Intent(handler.activity, RenZhengCenter.class).putExtra("index",2));
    }
}
