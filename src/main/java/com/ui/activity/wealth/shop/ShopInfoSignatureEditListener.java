package com.ui.activity.wealth.shop;

import android.view.View;
import android.widget.EditText;

import com.app.net.request.ModifyShopInfoRequest;
import com.model.Tariff;

import util.DialogUtil;

/**
 * Input dialog callback for the signature, stored through setRemark; v must be an EditText, or the
 * cast throws ClassCastException.
 */
class ShopInfoSignatureEditListener implements DialogUtil.InputCallback {
    final ShopInfo shopInfo;

    ShopInfoSignatureEditListener(ShopInfo shopInfo) {
        this.shopInfo=shopInfo;
    }

    @Override
    public void onInput(View v) {
        // Sends the typed text, which may be empty, as the new signature (bk) on a copy of the shop.
        String text = ((EditText) v).getText().toString();
        Tariff account = shopInfo.cloneShop();
        account.setRemark(text);
        shopInfo.sendRequest(new ModifyShopInfoRequest(account),null,0);
    }
}
