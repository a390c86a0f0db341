/*
 * After authorization succeeds, sets the activity's wallet account sort order to 1 and opens
 * MemberTiXi with that same ConfigData attached under ConfigData's class name. The account object
 * itself is changed, so the value stays on it afterwards.
 */
package com.ui.activity.me;

import android.content.Intent;

import com.model.ConfigData;
import com.ui.activity.BaseActivity;
import com.ui.activity.me.exchangeshopbi.MemberTiXi;

class BalanceWithdrawCallback implements BaseActivity.AuthCallback {
    final WalletActivity walletActivity;

    BalanceWithdrawCallback(WalletActivity walletActivity) {
        this.walletActivity = walletActivity;
    }

    @Override
    public void onAuthorized() {
        walletActivity.walletInfo.setSortOrder(1);
        walletActivity.startActivity(new Intent(walletActivity, MemberTiXi.class).putExtra(ConfigData.class.getName(), walletActivity.walletInfo));
    }
}
