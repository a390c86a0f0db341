/*
 * Confirm-dialog callback that opens RenZhengCenter from the real-name handler's activity with
 * extra "index" set to 1; the bank-card counterpart passes 2.
 */
package com.ui.activity;

import android.content.Intent;

import com.ui.activity.me.RenZhengCenter;

import util.DialogUtil;

class OpenRealNameCenterCallback implements DialogUtil.ConfirmCallback{
    final RealNameResponseHandler handler;
    OpenRealNameCenterCallback(RealNameResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onConfirm() {
        handler.activity.startActivity(new Intent(handler.activity, RenZhengCenter.class).putExtra("index",1));
    }
}
