package com.ui.activity.wealth.shop;

import android.view.View;
import android.widget.EditText;

import com.app.net.request.ModifyShopInfoRequest;
import com.model.Tariff;

import util.DialogUtil;

/**
 * Input dialog callback for the service phone; v must be an EditText, or the cast in onInput
 * throws ClassCastException. No format check runs before sending.
 */
class ShopInfoPhoneEditListener implements DialogUtil.InputCallback {
    final ShopInfo shopInfo;

    ShopInfoPhoneEditListener(ShopInfo shopInfo) {
        this.shopInfo=shopInfo;
    }

    @Override
    public void onInput(View v) {
        // Sends the typed text, which may be empty, as the new service phone (kept in serviceTel) on a copy.
        String text = ((EditText) v).getText().toString();
        Tariff account = shopInfo.cloneShop();
        account.setServiceTel(text);
        shopInfo.sendRequest(new ModifyShopInfoRequest(account),null,0);
    }
}
