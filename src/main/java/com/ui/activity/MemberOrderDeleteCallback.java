/*
 * Confirm-dialog callback that sends an OrderOpRequest for the browser's memberOrder id with
 * operation "2" and no text, passing null and -1 to sendRequest.
 */
package com.ui.activity;

import com.app.net.request.OrderOpRequest;

import util.DialogUtil;

class MemberOrderDeleteCallback implements DialogUtil.ConfirmCallback{
    final IBrower.MemberOrderClickListener owner;
    MemberOrderDeleteCallback(IBrower.MemberOrderClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.browser.sendRequest(new OrderOpRequest(owner.browser.memberOrder.getId(),"2",null),null,-1);
    }
}
