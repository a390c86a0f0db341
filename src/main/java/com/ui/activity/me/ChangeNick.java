/*
 * Edits the stored member's nickname. It loads the Order saved under Order's class name, sets the
 * trimmed text on it and sends UserNameSexRequest with the whole object. Success writes the Order
 * back to application storage and closes; an error puts the old nickname back on the same object
 * before the base error handling.
 */
package com.ui.activity.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.main.MyApplication;
import app.net2.Request;

import com.app.net.request.UserNameSexRequest;
import com.jlt.benbsc.R;
import com.model.Order;
import com.ui.activity.BaseActivity;

/**
 * 修改昵称
 */
public class ChangeNick extends BaseActivity {
    EditText nickEdit;
    Order user;
    /**
     * The nickname before the change, put back if the server refuses it.
     */
    String oldNick;

    @Override
    public int getTitleResId() {
        return R.string.change_nick;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_change_nick;
    }

    @Override
    public void initViews(Bundle state) {
        super.initViews(state);
        setToolbarStyle(R.mipmap.back_nor, -1);
        nickEdit = (EditText) findViewById(R.id.editText1);
        // Assumes a member is stored; if none is, the next line throws NullPointerException.
        user = (Order) MyApplication.getInstance().getValue(Order.class.getName());
        oldNick = user.getNickname();
        nickEdit.setText(oldNick);
    }

    public void Click(View v) {
        // Whitespace alone counts as empty, since the text is trimmed before the check.
        if (TextUtils.isEmpty(nickEdit.getText().toString().trim())) {
            showToastByIdSticky(R.string.nick_empty, false);
            return;
        }
        // The shared Order is changed before the server answers, which is why onRequestError
        // restores oldNick.
        user.setNickname(nickEdit.getText().toString().trim());
        sendRequest(new UserNameSexRequest(user), null, 0);
    }

    @Override
    public void onRequestSuccess(Request request) {
        super.onRequestSuccess(request);
        // Every success reply here is the nickname request, so it is saved without checking the
        // request type.
        MyApplication.getInstance().setValue(Order.class.getName(), user);
        showToastByIdSticky(R.string.MODIFY_SUCCESS, true);
        finish();
    }

    @Override
    public void onRequestError(Request request, Throwable error) {
        user.setNickname(oldNick);
        super.onRequestError(request, error);
    }
}
