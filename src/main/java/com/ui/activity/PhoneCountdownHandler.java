/*
 * Handler callback for the send-code button on the phone-change screen. Message 1 disables the
 * button and shows a countdown, and message 2 re-enables it with the get-message-code text.
 */
package com.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.jlt.benbsc.R;

class PhoneCountdownHandler implements Handler.Callback{
    final LoginPhoneChanged phoneChanged;
    PhoneCountdownHandler(LoginPhoneChanged phoneChanged) {
        this.phoneChanged = phoneChanged;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case 1: {
                phoneChanged.sendCodeButton.setEnabled(false);
                // The String in obj is divided by 1000 for display, so "30000" shows 30; a
                // non-numeric value throws NumberFormatException.
                String timeStr = (String) msg.obj;
                long time = Long.parseLong(timeStr);
                phoneChanged.sendCodeButton.setText(phoneChanged.getString(R.string.bt_get_vc_count,time / 1000));
                break;
            }
            case 2:{
                phoneChanged.sendCodeButton.setEnabled(true);
                phoneChanged.sendCodeButton.setText(R.string.get_msg_code);
                break;
            }
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
