/*
 * After authorization succeeds, sets the activity's point account sort order to 2 and opens
 * MemberTiXi with it attached under ConfigData's class name. The order is set before the extra is
 * attached.
 */
package com.ui.activity.me;

import android.content.Intent;

import com.model.ConfigData;
import com.ui.activity.BaseActivity;
import com.ui.activity.me.exchangeshopbi.MemberTiXi;

class PointWithdrawCallback implements BaseActivity.AuthCallback {
    final WalletActivity walletActivity;

    PointWithdrawCallback(WalletActivity walletActivity) {
        this.walletActivity = walletActivity;
    }

    @Override
    public void onAuthorized() {
        walletActivity.pointInfo.setSortOrder(2);
        walletActivity.startActivity(new Intent(walletActivity, MemberTiXi.class).putExtra(ConfigData.class.getName(), walletActivity.pointInfo));
    }
}
