/*
 * Confirm-dialog callback for the shop info screen; for auth-related actions it opens the info
 * form for result.
 */
package com.ui.activity.wealth.shop;

import android.content.Intent;

import com.jlt.benbsc.R;
import com.model.UserProfile;
import com.ui.activity.wealth.OpenSAAInfo;

import util.DialogUtil;

class ShopInfoAuthListener implements DialogUtil.ConfirmCallback {
    final ShopInfo shopInfo;
    final int action;

    ShopInfoAuthListener(ShopInfo shopInfo, int action) {
        this.shopInfo=shopInfo;
        this.action=action;
    }

    @Override
    public void onConfirm() {
        // The action holds a string resource id used as a code; only these four ids act on
        // confirm, and any other action does nothing.
        if (action == R.string.SP_NEED_AUTH_UN_BD
                || action == R.string.SP_NEED_AUTH_UN
                || action == R.string.SP_NEED_AUTH_REJECT_BD
                || action == R.string.SP_NEED_AUTH_REJECT) {
            // Passes the shop under the UserProfile class name key with request code 100, which
            // the result handler must match.
            shopInfo.startActivityForResult(
                    new Intent(shopInfo,
                            OpenSAAInfo.class).putExtra(
                            UserProfile.class.getName(), shopInfo.shop), 100);
        }
    }
}
