/*
 * Input-dialog callback that takes the typed text and sends it as an SpOrderOpRequest with
 * operation "1", together with the browser's order id and the tariff's id.
 */
package com.ui.activity;

import android.view.View;
import android.widget.EditText;

import com.app.net.request.SpOrderOpRequest;
import com.model.Tariff;

import util.DialogUtil;

class BrowserInputSubmitListener implements DialogUtil.InputCallback{
    final IBrower.OrderBarClickListener owner;
    final Tariff item;
    BrowserInputSubmitListener(IBrower.OrderBarClickListener owner,Tariff item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onInput(View inputView) {
        // The cast requires the dialog's input view to be an EditText.
        String value = ((EditText)inputView).getText().toString();
        owner.browser.sendRequest(new SpOrderOpRequest(owner.browser.order.getId(),item.getId(),"1",value),null,0);
    }
}
