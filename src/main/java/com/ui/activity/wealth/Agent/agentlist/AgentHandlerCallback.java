/*
 * Turns row actions posted to the shop list's Handler into operation requests for the agent held
 * by the host ManageShop activity. A what of 1 sends the operation at once with an empty reason. A
 * what of 2 opens an input dialog and leaves sending to RejectReasonListener. In both cases the
 * what value, as a string, becomes the operation code, and msg.obj must be the row's Tariff.
 */
package com.ui.activity.wealth.Agent.agentlist;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.app.net.request.SpOperation;
import com.jlt.benbsc.R;
import com.model.Tariff;
import com.ui.activity.wealth.Agent.ManageShop;

import util.DialogUtil;

class AgentHandlerCallback implements Handler.Callback {
    final ShopListFragment fragment;

    AgentHandlerCallback(ShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        final Tariff tariff = (Tariff) msg.obj;
        switch (msg.what) {
            case 1:
                fragment.sendRequest(new SpOperation(String.valueOf(msg.what), tariff, ((ManageShop) fragment.getActivity()).getAgent().getId(), ""), null, 0);
                break;
            case 2:
                // asks for a reason before sending the operation
                LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
                EditText textView = (EditText) inflater.inflate(R.layout.view_input, null);
                textView.setHint(R.string.INPUT_REJECT_REASON);
                // Message.obtain copies the message because the Looper recycles the original once
                // handleMessage returns, and the listener reads its what only later, when the
                // dialog is confirmed.
                DialogUtil.showInputDialog(fragment.getActivity(), R.string.qrbh, textView, new RejectReasonListener(this, Message.obtain(msg), tariff));
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well; for this plain Handler
        // that does nothing.
        return false;
    }

}
