/*
 * Once authorization succeeds, opens the exchange screen and passes the owner's area field under
 * the UserProfile class-name key.
 */
package com.ui.activity.wealth;

import android.content.Intent;

import com.ui.activity.BaseActivity;
import com.model.UserProfile;
import com.ui.activity.wealth.exchange.ExchangeActivity;

/**
 * 区域账户提现回调
 */

class AreaTxListener implements BaseActivity.AuthCallback{
    /**
     * The activity that starts the exchange screen and supplies the profile extra.
     */
    final Area_AccountManager owner;

    AreaTxListener(Area_AccountManager owner){
        this.owner = owner;
    }

    @Override
    public void onAuthorized() {
        owner.startActivity(new Intent(owner, ExchangeActivity.class).putExtra(UserProfile.class.getName(), owner.area));
    }
}
