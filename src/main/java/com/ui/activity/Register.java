/*
 * Registers a member with a phone number, an SMS code and a password. The get-code button
 * validates the phone, records it in sentPhone and sends VerifyCodeRequest; on success, the shared
 * MessageVerifier countdown starts and posts to handler. Submit checks in order: phone format,
 * that a code was requested, that the phone still equals sentPhone, a non-empty code, a 6 to 18
 * password and its confirmation, and it shows the first failure's message. On success, the
 * returned user is stored under Order's class name and Main opens.
 */
package com.ui.activity;

import android.content.Intent;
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

import com.app.net.request.RegisterSubmitRequest;
import com.app.net.request.VerifyCodeRequest;
import com.jlt.benbsc.R;
import com.model.Order;

/**
 * 注册: 手机号、短信验证码、密码; 成功后保存用户并进入主界面
 */
public class Register extends BaseActivity {
    EditText phoneEdit, codeEdit, passwordEdit, passwordConfirmEdit;
    Button getCodeButton;
    /**
     * The phone the last code was sent to; the code only counts for that phone.
     */
    String sentPhone;
    /**
     * Messages the countdown posts are handled by RegisterCountdownHandler; initViews registers
     * this handler with MessageVerifier.
     */
    Handler handler = new Handler(new RegisterCountdownHandler(this));

    @Override
    public int getTitleResId() {
        return R.string.register;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initViews(Bundle state) {
        super.initViews(state);
        setToolbarStyle(R.mipmap.back_nor, -1);
        phoneEdit = (EditText) findViewById(R.id.editText1);
        codeEdit = (EditText) findViewById(R.id.editText2);
        passwordEdit = (EditText) findViewById(R.id.editText3);
        passwordConfirmEdit = (EditText) findViewById(R.id.editText4);
        getCodeButton = (Button) findViewById(R.id.button2);
        // MessageVerifier is one shared instance, so this points its messages at this screen;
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
                    // Example: a code is sent to one number and the field is then edited to
                    // another; submit refuses until a code is requested for the new number.
                    showToastByIdSticky(R.string.PHONE_IS_NOT_RIGHT, false);
                } else if (TextUtils.isEmpty(codeEdit.getText().toString())) {
                    showToastByIdSticky(R.string.VCCODE_IS_NOT_RIGHT, false);
                } else if (!PhoneValidator.isValidPassword(passwordEdit.getText().toString(), 6, 18)) {
                    showToastByIdSticky(R.string.INPUT_SIX_PW, false);
                } else if (!passwordEdit.getText().toString().equals(passwordConfirmEdit.getText().toString())) {
                    showToastByIdSticky(R.string.PASSWORD_SURE_IS_NOT_SAMEE, false);
                } else {
                    sendRequest(new RegisterSubmitRequest(phone, passwordEdit.getText().toString(), codeEdit.getText().toString()), null, 0);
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
        if (request instanceof RegisterSubmitRequest) {
            // Stored like a login, so the next start logs in with the same phone and hash.
            Order user = ((RegisterSubmitRequest) request).getUser();
            user.setAvatarUrl(""); // 新会员还没有头像 (Me 页、资料页 Uri.parse 头像地址)
            MyApplication.getInstance().setValue(Order.class.getName(), user);
            // Main reads this extra in onNewIntent to rebuild its wealth tab.
            startActivity(new Intent(this, Main.class).putExtra(Login.class.getName(), 0));
            finish();
        }
    }
}
