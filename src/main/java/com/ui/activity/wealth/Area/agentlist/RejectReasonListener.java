/*
 * Sends the reject operation once the reason dialog is confirmed, using the message copy, the
 * agent and the typed text that MessageHandler passed in.
 */
package com.ui.activity.wealth.Area.agentlist;

import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.app.net.request.AgentOperateRequest;
import com.model.PersonInfo;
import com.ui.activity.wealth.Area.ManageAgent;

import util.DialogUtil;

class RejectReasonListener implements DialogUtil.InputCallback {
    final MessageHandler handler;
    final Message message;
    final PersonInfo item;

    RejectReasonListener(MessageHandler handler, Message msg, PersonInfo info) {
        this.handler = handler;
        this.message = msg;
        item = info;
    }

    @Override
    public void onInput(View view) {
        EditText editText = (EditText) view;
        String content = editText.getText().toString();
        // The copied message gives operation code "2", and the typed text, which may be empty,
        // becomes the reason; the fragment must still be attached to a ManageAgent at this point.
        AgentOperateRequest request1 = new AgentOperateRequest(String.valueOf(message.what), item, ((ManageAgent) handler.fragment.getActivity()).getArea().getId(), content);
        handler.fragment.sendRequest(request1, null, 0);
    }
}
