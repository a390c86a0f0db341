/*
 * Input-dialog callback that sends the typed text in an OrderOpRequest with operation "1" for the
 * browser's memberOrder id, passing null and -1 to sendRequest. The input view must be an
 * EditText.
 */
package com.ui.activity;

import android.view.View;
import android.widget.EditText;

import com.app.net.request.OrderOpRequest;

import util.DialogUtil;

class StatusInputSubmitListener implements DialogUtil.InputCallback{
    final IBrower.MemberOrderClickListener owner;
    StatusInputSubmitListener(IBrower.MemberOrderClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onInput(View inputView) {
        String value = ((EditText)inputView).getText().toString();
        owner.browser.sendRequest(new OrderOpRequest(owner.browser.memberOrder.getId(),"1",value),null,-1);
    }
}
