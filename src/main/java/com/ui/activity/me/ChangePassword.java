/*
 * Checks that the old password is not empty, that the new one is 6 to 18 by PhoneValidator and
 * that the confirmation matches, then sends PasswordModifyRequest with both passwords as typed. On
 * success, the stored member's password becomes the MD5 of the new one and the screen closes.
 */
package com.ui.activity.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.main.MyApplication;
import app.net2.Request;
import util.Md5Utils;
import util.PhoneValidator;

import com.app.net.request.PasswordModifyRequest;
import com.jlt.benbsc.R;
import com.model.Order;
import com.ui.activity.BaseActivity;

/**
 * 修改登录密码
 */
public class ChangePassword extends BaseActivity {
    EditText oldPasswordEdit, passwordEdit, passwordConfirmEdit;

    @Override
    public int getTitleResId() {
        return R.string.change_password;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    public void initViews(Bundle state) {
        super.initViews(state);
        setToolbarStyle(R.mipmap.back_nor, -1);
        oldPasswordEdit = (EditText) findViewById(R.id.editText1);
        passwordEdit = (EditText) findViewById(R.id.editText2);
        passwordConfirmEdit = (EditText) findViewById(R.id.editText3);
    }

    public void Click(View v) {
        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(oldPasswordEdit.getText().toString())) {
            showToastByIdSticky(R.string.PASSWORD_NEEDED, false);
        } else if (!PhoneValidator.isValidPassword(password, 6, 18)) {
            showToastByIdSticky(R.string.INPUT_SIX_PW, false);
        } else if (!password.equals(passwordConfirmEdit.getText().toString())) {
            showToastByIdSticky(R.string.PASSWORD_SURE_IS_NOT_SAMEE, false);
        } else {
            // The argument order is the new password first, then the old one.
            sendRequest(new PasswordModifyRequest(password, oldPasswordEdit.getText().toString()), null, 0);
        }
    }

    @Override
    public void onRequestSuccess(Request request) {
        super.onRequestSuccess(request);
        // The stored member logs in again automatically with this hash.
        Order user = (Order) MyApplication.getInstance().getValue(Order.class.getName());
        // Reads the field again when the reply arrives and stores the Md5Utils hash, not the plain
        // text.
        user.setPassword(Md5Utils.md5(passwordEdit.getText().toString()));
        MyApplication.getInstance().setValue(Order.class.getName(), user);
        showToastByIdSticky(R.string.MODIFY_SUCCESS, true);
        finish();
    }
}
