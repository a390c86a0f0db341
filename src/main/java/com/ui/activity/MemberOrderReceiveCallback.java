/*
 * Confirm-dialog callback that sends an OrderOpRequest for the browser's memberOrder id with
 * operation "3" and no text; the delete callback differs only by sending "2".
 */
package com.ui.activity;

import com.app.net.request.OrderOpRequest;

import util.DialogUtil;

class MemberOrderReceiveCallback implements DialogUtil.ConfirmCallback{
    final IBrower.MemberOrderClickListener owner;
    MemberOrderReceiveCallback(IBrower.MemberOrderClickListener owner) {
        this.owner = owner;
    }
    @Override
    public void onConfirm() {
        owner.browser.sendRequest(new OrderOpRequest(owner.browser.memberOrder.getId(),"3",null),null,-1);
    }
}
