/*
 * Resets a forgotten password in two steps: the user requests an SMS code for a phone number, then
 * submits that number, the code and a new password typed twice. The phone the code was requested
 * for is kept in sentPhone, and the reset request is built only while the phone field still
 * matches it. The shared MessageVerifier countdown gets the activity's handler in initViews,
 * starts when the code request succeeds and is stopped in onDestroy. A successful reset closes the
 * activity.
 */
package com.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.net2.Request;
import app.main.MyApplication;
import app.timer.MessageVerifier;
import util.PhoneValidator;

import com.app.net.request.PasswordRetrieveRequest;
import com.app.net.request.VerifyCodeRequest;
import com.jlt.benbsc.R;
import com.model.Order;

public class ForgetPassword extends BaseActivity {
    EditText phoneEdit;
    EditText codeEdit;
    EditText passwordEdit;
    EditText passwordConfirmEdit;

    Button sendCodeButton;

    @Override
    public int getTitleResId() {
        return R.string.forget_pw;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initViews(Bundle state) {
        super.initViews(state);
        setToolbarStyle(R.mipmap.back_nor, -1);
        phoneEdit = (EditText) findViewById(R.id.editText1);
        codeEdit = (EditText) findViewById(R.id.editText2);
        passwordEdit = (EditText) findViewById(R.id.editText3);
        passwordConfirmEdit = (EditText) findViewById(R.id.editText4);
        sendCodeButton = (Button) findViewById(R.id.button2);

        // The phone field is prefilled from the phone of the stored Order. The instanceof
        // check already excludes null, so the inner null test never fails.
        if (MyApplication.getInstance().getValue(Order.class.getName()) instanceof Order) {
            Order merchantPersonalInfo = (Order) MyApplication.getInstance().getValue(Order.class.getName());
            if (merchantPersonalInfo != null) {
                phoneEdit.setText(merchantPersonalInfo.getPhone());
                codeEdit.requestFocus();
            }
        }
        // The handler field is built when the activity object is constructed, so it already exists
        // when it is handed to the shared verifier here.
        MessageVerifier.getInstance().setHandler(handler);
    }

    /**
     * The checks run in order and the first one that fails shows its toast and stops. For example,
     * if a code was requested for one number and the phone field was then changed to another, the
     * reset is refused with the wrong-phone toast.
     */
    public void Click(View v) {
        switch (v.getId()) {
            case R.id.button1:
                if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    showToastSticky(getString(R.string.PLEASE_WRITE_TEL), false);
                } else if (!PhoneValidator.isValidPhone(phoneEdit.getText().toString())) {
                    showToastSticky(getString(R.string.PHONE_IS_NOT_RIGHT), false);
                } else if (TextUtils.isEmpty(codeEdit.getText().toString())) {
                    showToastSticky(getString(R.string.VCCODE_IS_NOT_RIGHT), false);
                } else if (TextUtils.isEmpty(sentPhone)) {
                    showToastSticky(getString(R.string.PLEASE_FIRST_GET_CODE), false);
                } else if (TextUtils.isEmpty(sentPhone) || !sentPhone.equals(phoneEdit.getText().toString())) {
                    showToastSticky(getString(R.string.PHONE_IS_NOT_RIGHT), false);
                } else if (!PhoneValidator.isValidPassword(passwordEdit.getText().toString(), 6, 18)) {
                    //必须为6~18位
                    showToastSticky(getString(R.string.INPUT_SIX_PW), false);
                } else if (!passwordEdit.getText().toString().equals(passwordConfirmEdit.getText().toString())) {
                    showToastSticky(getString(R.string.PASSWORD_SURE_IS_NOT_SAMEE), false);
                } else {
                    // No response handler is passed; the outcome arrives through onRequestSuccess
                    // below.
                    sendRequest(new PasswordRetrieveRequest(phoneEdit.getText().toString(), passwordEdit.getText().toString(), codeEdit.getText().toString()), null, 0);
                }
                break;
            case R.id.button2:
                if (PhoneValidator.isValidPhone(phoneEdit.getText().toString())) {
                    // The number is recorded when the code request is sent, not when it succeeds,
                    // so a later reset is compared against this value.
                    sentPhone = phoneEdit.getText().toString();
                    sendRequest(new VerifyCodeRequest(phoneEdit.getText().toString()), null, 0);
                } else {
                    showToastSticky(getString(R.string.PHONE_IS_NOT_RIGHT), false);
                }
                break;
        }
    }

    String sentPhone;

    Handler handler = new Handler(new ForgetPasswordCountdownHandler(this));

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The verifier is obtained through getInstance and outlives this activity, so its
        // countdown is stopped here when the activity goes away.
        MessageVerifier.getInstance().stop();
    }

    @Override
    public void onRequestSuccess(Request request) {
        super.onRequestSuccess(request);
        if (request instanceof VerifyCodeRequest) {
            codeEdit.requestFocus();
            // The countdown starts only after the server accepts the code request, not when the
            // button is pressed.
            MessageVerifier.getInstance().start();
            showToastByIdSticky(R.string.CODE_SEND_U_PHONE, true);
        }
        if (request instanceof PasswordRetrieveRequest) {
            showToastByIdSticky(R.string.RESET_PASSWORD_SUCCESS, true);
            // Closing the activity on success drops the typed passwords along with the screen.
            finish();
        }
    }
}
