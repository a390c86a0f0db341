/*
 * Changes the bound phone. Get-code validates the new number, records it in sentPhone and sends
 * VerifyCodeRequest; on success, the shared MessageVerifier countdown starts and posts to handler
 * through PhoneCodeCountdownCallback. Submit needs a valid phone equal to sentPhone, a non-empty
 * code and a non-empty password, then sends PhoneModifyRequest. On success, the stored member's
 * phone becomes sentPhone and the screen closes.
 */
package com.ui.activity.me;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.main.MyApplication;
import app.net2.Request;
import app.timer.MessageVerifier;
import util.PhoneValidator;

import com.app.net.request.PhoneModifyRequest;
import com.app.net.request.VerifyCodeRequest;
import com.jlt.benbsc.R;
import com.model.Order;
import com.ui.activity.BaseActivity;

/**
 * 更换绑定手机: 新手机号、短信验证码、登录密码
 */
public class ChangePhone extends BaseActivity {
    EditText phoneEdit, codeEdit, passwordEdit;
    Button codeButton;
    /**
     * The phone the last code was sent to.
     */
    String sentPhone;
    Handler handler = new Handler(new PhoneCodeCountdownCallback(this));

    @Override
    public int getTitleResId() {
        return R.string.change_phone;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_change_phone;
    }

    @Override
    public void initViews(Bundle state) {
        super.initViews(state);
        setToolbarStyle(R.mipmap.back_nor, -1);
        phoneEdit = (EditText) findViewById(R.id.editText1);
        codeEdit = (EditText) findViewById(R.id.editText2);
        passwordEdit = (EditText) findViewById(R.id.editText3);
        codeButton = (Button) findViewById(R.id.button2);
        // MessageVerifier is one shared instance; this screen takes over its handler, and
        // onDestroy stops it.
        MessageVerifier.getInstance().setHandler(handler);
    }

    public void Click(View v) {
        String phone = phoneEdit.getText().toString();
        switch (v.getId()) {
            case R.id.button1:
                if (!PhoneValidator.isValidPhone(phone)) {
                    showToastByIdSticky(R.string.PHONE_IS_NOT_RIGHT, false);
                } else if (TextUtils.isEmpty(sentPhone)) {
                    showToastByIdSticky(R.string.PLEASE_FIRST_GET_CODE, false);
                } else if (!sentPhone.equals(phone)) {
                    showToastByIdSticky(R.string.PHONE_IS_NOT_RIGHT, false);
                } else if (TextUtils.isEmpty(codeEdit.getText().toString())) {
                    showToastByIdSticky(R.string.VCCODE_IS_NOT_RIGHT, false);
                } else if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
                    showToastByIdSticky(R.string.PASSWORD_NEEDED, false);
                } else {
                    sendRequest(new PhoneModifyRequest(phone, codeEdit.getText().toString(), passwordEdit.getText().toString()), null, 0);
                }
                break;
            case R.id.button2:
                if (PhoneValidator.isValidPhone(phone)) {
                    // Recorded when the request is sent, not when it succeeds.
                    sentPhone = phone;
                    sendRequest(new VerifyCodeRequest(phone), null, 0);
                } else {
                    showToastByIdSticky(R.string.PHONE_IS_NOT_RIGHT, false);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageVerifier.getInstance().stop();
    }

    @Override
    public void onRequestSuccess(Request request) {
        super.onRequestSuccess(request);
        // The two instanceof checks are independent; each reply type is handled on its own.
        if (request instanceof VerifyCodeRequest) {
            codeEdit.requestFocus();
            MessageVerifier.getInstance().start();
            showToastByIdSticky(R.string.CODE_SEND_U_PHONE, true);
        }
        if (request instanceof PhoneModifyRequest) {
            // The phone is also the login name of the stored member.
            Order user = (Order) MyApplication.getInstance().getValue(Order.class.getName());
            // sentPhone equalled the phone field when the request was sent, as submit checks this.
            user.setPhone(sentPhone);
            MyApplication.getInstance().setValue(Order.class.getName(), user);
            showToastByIdSticky(R.string.MODIFY_SUCCESS, true);
            finish();
        }
    }
}
