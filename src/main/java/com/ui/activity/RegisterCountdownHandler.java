/*
 * Handler callback for the register screen's get-code button. Message 1 disables it and shows a
 * countdown, and message 2 re-enables it with the re-get-code text.
 */
package com.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.jlt.benbsc.R;

class RegisterCountdownHandler implements Handler.Callback{
    final Register register;
    RegisterCountdownHandler(Register register) {
        this.register = register;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case 1: {
                register.getCodeButton.setEnabled(false);
                String timeStr = (String) msg.obj;
                // obj must hold a numeric String; "45000" displays as 45 through integer division.
                long time = Long.parseLong(timeStr);
                register.getCodeButton.setText(register.getString(R.string.bt_get_vc_count,time / 1000));
                break;
            }
            case 2:{
                register.getCodeButton.setEnabled(true);
                register.getCodeButton.setText(R.string.re_get_code);
                break;
            }
        }
        // Returning false lets the Handler's own handleMessage run too.
        return false;
    }
}
