/*
 * Runs the verification step after an IMEI login. The user asks for a code sent to the Order's
 * phone, enters it, and a ModifyImeiRequest pairs the device IMEI with that code. On success the
 * Order from the intent is stored globally and Main opens with the goods id, notification and
 * login-source extras passed on. Back and finishActivity open Main without storing the Order.
 * MessageVerifier drives the resend countdown through this screen's handler and is stopped in
 * onDestroy.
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

import com.app.net.request.ModifyImeiRequest;
import com.app.net.request.VerifyCodeRequest;
import com.app.App;
import com.jlt.benbsc.R;
import com.model.Order;

import app.net2.Request;
import app.timer.MessageVerifier;
import app.notify.NotificationData;

public class LoginPhoneChanged extends BaseActivity {


    EditText codeInput;
    Button sendCodeButton;
    /**
     * Taken from the intent extra and stored in MyApplication only after verification succeeds.
     */
    Order user;
    Handler handler;

    public LoginPhoneChanged() {

        // Countdown updates from MessageVerifier arrive in PhoneCountdownHandler for this screen.
        handler = new Handler(new PhoneCountdownHandler(this));
    }

    @Override
    public int getTitleResId() {

        return R.string.PHONE_CHANGE_LOGIN_NEED_VERIFY;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_loginphonechanged;
    }

    @Override
    public void onBackPressed() {

        // Back goes through the overridden finishActivity, so it also opens Main.
        finishActivity();
    }

    @Override
    public void finishActivity() {

        MyApplication.getInstance().hasValue(Order.class.getName());
        // Main opens without the goods id or notification extras that the success path forwards.
        startActivity(new Intent(this, Main.class));
        super.finishActivity();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        super.initViews(savedInstanceState);
        setToolbarStyle(R.mipmap.back_nor, -1);                                                         // 设置返回按钮图标

        user = (Order) getIntent().getSerializableExtra(Order.class.getName());

        codeInput = (EditText) findViewById(R.id.editText1);
        sendCodeButton = (Button) findViewById(R.id.button2);

        // The singleton verifier sends its updates to this screen's handler until onDestroy stops
        // it.
        MessageVerifier.getInstance().setHandler(handler);
    }


    public void Click(View view) {

        switch (view.getId()) {
            case R.id.button1:

                // An empty code is rejected with a toast and no request is sent.
                if (TextUtils.isEmpty(codeInput.getText().toString())) {

                    showToastSticky(getString(R.string.VCCODE_IS_NOT_RIGHT), false);
                    break;
                }

                // The device IMEI from App is sent with the typed code to confirm the new device.
                sendRequest(new ModifyImeiRequest(App.getInstance().getImei(), codeInput.getText().toString()), null, 0);

                break;
            case R.id.button2:

               // The code goes to the number held in the Order's phone field.
               sendRequest(new VerifyCodeRequest(user.getPhone()), null, 0);

                break;
            default:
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

        if (request instanceof VerifyCodeRequest) {

            codeInput.requestFocus();                                                               // 已发送验证码，请求焦点

            // The countdown starts only after the server accepts the send request, not when the
            // button is tapped.
            MessageVerifier.getInstance().start();                                                  // 启动计时

            showToastByIdSticky(R.string.CODE_SEND_U_PHONE, true);
        }

        if (request instanceof ModifyImeiRequest) {

            showToastSticky(getString(R.string.VERIFY_SUCCESS), true);

            MyApplication.getInstance().setValue(Order.class.getName(), user);                       // 验证成功后回到主界面
            // Extras are forwarded from this screen's intent. The login source is -1 when it was
            // not provided, for example when coming from the startup screens; from Login it
            // carries loginSource.
            startActivity(new Intent(this, Main.class).putExtra("goods_id", getIntent().getStringExtra("goods_id")).putExtra(NotificationData.class.getName(), getIntent().getSerializableExtra(NotificationData.class.getName())).putExtra(Login.class.getName(), getIntent().getIntExtra(Login.class.getName(), -1)));
            finish();
        }
    }

    @Override
    public void onRequestError(Request request, Throwable error) {
        // Errors are left to the parent; a failed code check adds nothing here.
        super.onRequestError(request, error);

        if (request instanceof ModifyImeiRequest) {

        }
    }
}
