/*
 * Lets the user pick a sex from radio buttons built out of the R.array.sex entries and sends the
 * changed user with UserNameSexRequest. On success it stores the user back in the application
 * store, shows a toast and closes. On error it restores the sex that was read when the screen
 * opened.
 */
package com.ui.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.main.MyApplication;
import app.net2.Request;

import com.app.net.request.UserNameSexRequest;
import com.jlt.benbsc.R;
import com.model.Order;
import com.ui.activity.BaseActivity;

/**
 * 修改性别: 选项来自 R.array.sex, 下标即 Order 的 sex
 */
public class ChangeSex extends BaseActivity {
    RadioGroup sexGroup;
    Order user;
    int oldSex;

    @Override
    public int getTitleResId() {
        return R.string.change_sex;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_change_sex;
    }

    @Override
    public void initViews(Bundle state) {
        super.initViews(state);
        setToolbarStyle(R.mipmap.back_nor, -1);
        sexGroup = (RadioGroup) findViewById(R.id.sex_group);
        user = (Order) MyApplication.getInstance().getValue(Order.class.getName());
        oldSex = user.getSex();
        String[] names = getResources().getStringArray(R.array.sex);
        for (int i = 0; i < names.length; i++) {
            RadioButton button = new RadioButton(this);
            // Ids start at 1, so the button for array index i gets id i + 1. Click undoes the same
            // offset, so index 0 maps to id 1 and back to sex 0.
            button.setId(i + 1);
            button.setText(names[i]);
            sexGroup.addView(button);
        }
        sexGroup.check(oldSex + 1);
    }

    public void Click(View v) {
        user.setSex(sexGroup.getCheckedRadioButtonId() - 1);
        sendRequest(new UserNameSexRequest(user), null, 0);
    }

    @Override
    public void onRequestSuccess(Request request) {
        super.onRequestSuccess(request);
        MyApplication.getInstance().setValue(Order.class.getName(), user);
        showToastByIdSticky(R.string.MODIFY_SUCCESS, true);
        finish();
    }

    @Override
    public void onRequestError(Request request, Throwable error) {
        // Click changed the user object before sending, so restoring oldSex puts it back to the
        // value it had when the screen opened.
        user.setSex(oldSex);
        super.onRequestError(request, error);
    }
}
