/*
 * Confirm-dialog callback that sends an SpOrderOpRequest with operation "2" and no text, for the
 * source session's id and the tariff's id.
 */
package com.ui.activity;

import com.app.net.request.SpOrderOpRequest;
import com.model.Session;
import com.model.Tariff;

import util.DialogUtil;

class ShopOrderDeleteCallback implements DialogUtil.ConfirmCallback {
    final IBrower.OrderBarClickListener owner;

    final Session source;
    final Tariff item;
    ShopOrderDeleteCallback(IBrower.OrderBarClickListener owner, Session source, Tariff item) {
        this.owner = owner;
        this.source = source;
        this.item = item;
    }

    @Override
    public void onConfirm() {
        // Uses the session passed in rather than the browser's order, and passes 0 to sendRequest
        // like the input listener.
        owner.browser.sendRequest(new SpOrderOpRequest(source.getId(), item.getId(), "2", null), null, 0);
    }
}
