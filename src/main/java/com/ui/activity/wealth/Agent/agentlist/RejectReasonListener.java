/*
 * Finishes a what-2 row action once its dialog is confirmed, by sending the operation with the
 * typed text as its reason.
 */
package com.ui.activity.wealth.Agent.agentlist;

import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.app.net.request.SpOperation;
import com.model.Tariff;
import com.ui.activity.wealth.Agent.ManageShop;

import util.DialogUtil;

class RejectReasonListener implements DialogUtil.InputCallback {
    final AgentHandlerCallback callback;
    final Message message;
    final Tariff tariff;

    RejectReasonListener(AgentHandlerCallback callback, Message message, Tariff tariff) {
        this.callback = callback;
        this.message = message;
        this.tariff = tariff;
    }

    @Override
    public void onInput(View view) {
        EditText textView = (EditText) view;
        String text = textView.getText().toString();
        // The text is sent as typed, so an empty field still sends a request with an empty reason.
        // The agent id is read from the host activity at confirm time.
        callback.fragment.sendRequest(new SpOperation(String.valueOf(message.what), tariff, ((ManageShop) callback.fragment.getActivity()).getAgent().getId(), text), null, 0);
    }
}
