/*
 * Confirm-dialog callback that has the owning browser send a ShopAccountBalanceRequest for the
 * tariff's id, passing null and -1 to sendRequest.
 */
package com.ui.activity;

import com.app.net.request.ShopAccountBalanceRequest;
import com.model.Tariff;

import util.DialogUtil;

class BrowserPayCallback implements DialogUtil.ConfirmCallback{
    final IBrower.OrderBarClickListener owner;
    final Tariff item;
    BrowserPayCallback(IBrower.OrderBarClickListener owner,Tariff item) {
        this.owner = owner;
        this.item = item;
    }
    @Override
    public void onConfirm() {
        owner.browser.sendRequest(new ShopAccountBalanceRequest(item.getId()),null,-1);
    }
}
