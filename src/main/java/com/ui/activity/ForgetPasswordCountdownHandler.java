/*
 * Handler callback that drives the send-code button on the ForgetPassword screen. Message 1
 * disables the button and shows a countdown. Message 2 re-enables it with the re-get-code text.
 * Any other what value is ignored.
 */
package com.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.jlt.benbsc.R;

class ForgetPasswordCountdownHandler implements Handler.Callback{
    final ForgetPassword forgetPassword;
     ForgetPasswordCountdownHandler(ForgetPassword forgetPassword) {
        this.forgetPassword = forgetPassword;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            // msg.obj must be a numeric String: "59000" shows as 59 through integer division, and
            // a non-numeric or null value throws NumberFormatException.
            case 1: {
                forgetPassword.sendCodeButton.setEnabled(false);
                String timeStr = (String) msg.obj;
                long time = Long.parseLong(timeStr);
                forgetPassword.sendCodeButton.setText(forgetPassword.getString(R.string.bt_get_vc_count,time / 1000));
                break;
            }
            case 2:{
                forgetPassword.sendCodeButton.setEnabled(true);
                forgetPassword.sendCodeButton.setText(R.string.re_get_code);
                break;
            }
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
