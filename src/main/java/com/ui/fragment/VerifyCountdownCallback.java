/*
 * Drives the verify-code button from handler messages: what 1 disables it and shows the remaining
 * time, what 2 re-enables it with the re-get label.
 */
package com.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.jlt.benbsc.R;

class VerifyCountdownCallback implements Handler.Callback {
    private final BankAuthFragment fragment;

    VerifyCountdownCallback(BankAuthFragment bankAuthFragment) {
        this.fragment = bankAuthFragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                fragment.codeButton.setEnabled(false);
                // msg.obj must be a String of milliseconds; integer division turns "59999" into 59
                // seconds.
                fragment.codeButton.setText(
                        fragment.getString(R.string.bt_get_vc_count,
                                Long.parseLong((String) msg.obj) / 1000));
                break;
            case 2:
                fragment.codeButton.setEnabled(true);
                fragment.codeButton.setText(R.string.re_get_code);
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this.
        return false;
    }
}
