/*
 * Once authorization succeeds, opens the exchange screen and passes the owner's agent field under
 * the UserProfile class-name key.
 */
package com.ui.activity.wealth;

import android.content.Intent;

import com.ui.activity.BaseActivity;
import com.model.UserProfile;
import com.ui.activity.wealth.exchange.ExchangeActivity;

/**
 * 代理账户提现回调
 */

class AgentTxListener implements BaseActivity.AuthCallback{
    /**
     * The activity that starts the exchange screen and supplies the profile extra.
     */
    final Agent_AccountManager owner;

    AgentTxListener(Agent_AccountManager owner){
        this.owner = owner;
    }

    @Override
    public void onAuthorized() {
        owner.startActivity(new Intent(owner, ExchangeActivity.class).putExtra(UserProfile.class.getName(), owner.agent));
    }
}
