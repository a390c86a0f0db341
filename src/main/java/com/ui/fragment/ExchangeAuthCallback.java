package com.ui.fragment;

import android.content.Intent;

import com.model.UserProfile;
import com.ui.activity.BaseActivity;
import com.ui.activity.wealth.exchange.ExchangeActivity;

/**
 * Runs after the real-name check passes. It passes the tariff under the UserProfile class name,
 * which ExchangeActivity reads as such.
 */
class ExchangeAuthCallback implements BaseActivity.AuthCallback {
    private final ShopItemFragment fragment;

    ExchangeAuthCallback(ShopItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAuthorized() {
        fragment.startActivity(
                new Intent(fragment.getActivity(), ExchangeActivity.class).
                        putExtra(UserProfile.class.getName(), fragment.tariff)
        );
    }
}
