/*
 * Turns row-button messages into agent operations. What 1 sends an AgentOperateRequest at once
 * with an empty reason, and what 2 first asks for a reject reason in an input dialog whose
 * RejectReasonListener then sends the request.
 */
package com.ui.activity.wealth.Area.agentlist;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.app.net.request.AgentOperateRequest;
import com.jlt.benbsc.R;
import com.model.PersonInfo;
import com.ui.activity.wealth.Area.ManageAgent;

import util.DialogUtil;

class MessageHandler implements Handler.Callback {

    final AgentListFragment fragment;

    MessageHandler(AgentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        PersonInfo info = (PersonInfo) msg.obj;
        switch (msg.what) {
            case 1:
                // msg.what is sent as the operation code, so this request carries "1".
                AgentOperateRequest request1 = new AgentOperateRequest(String.valueOf(msg.what), info, ((ManageAgent) fragment.getActivity()).getArea().getId(), "");
                fragment.sendRequest(request1, null, 0);
                break;
            case 2:
                EditText editText = (EditText) LayoutInflater.from(fragment.getActivity()).inflate(R.layout.view_input, null);
                editText.setHint(R.string.INPUT_REJECT_REASON);
                // The looper recycles msg after this method returns, so the listener keeps a copy
                // from which it reads what later.
                DialogUtil.showInputDialog(fragment.getActivity(), R.string.qrbh, editText, new RejectReasonListener(this, Message.obtain(msg), info));
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
