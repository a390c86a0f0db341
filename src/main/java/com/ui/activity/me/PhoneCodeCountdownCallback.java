/*
 * Drives the verification-code button on ChangePhone. Message 1 disables it and shows the seconds
 * left, taken from msg.obj as a millisecond string: "59000" gives 59. Message 2 enables it again
 * with the re-get text. Returning false lets the Handler's own handleMessage run too.
 */
package com.ui.activity.me;

import android.os.Handler;
import android.os.Message;

import com.jlt.benbsc.R;

class PhoneCodeCountdownCallback implements Handler.Callback {
    final ChangePhone phoneActivity;

    PhoneCodeCountdownCallback(ChangePhone phoneActivity) {
        this.phoneActivity = phoneActivity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                phoneActivity.codeButton.setEnabled(false);
                long ms = Long.parseLong((String) msg.obj);
                phoneActivity.codeButton.setText(phoneActivity.getString(R.string.bt_get_vc_count, ms / 1000));
                break;
            case 2:
                phoneActivity.codeButton.setEnabled(true);
                phoneActivity.codeButton.setText(R.string.re_get_code);
                break;
        }
        return false;
    }
}
