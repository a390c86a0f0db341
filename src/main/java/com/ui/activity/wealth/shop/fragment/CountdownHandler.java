/*
 * Handler callback that drives the verification-code button of a TransferFragment while a
 * countdown runs: message 1 disables it and shows the remaining seconds, message 2 re-enables it
 * with the retry label, and other codes do nothing.
 */
package com.ui.activity.wealth.shop.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.jlt.benbsc.R;

class CountdownHandler implements Handler.Callback {
    final TransferFragment fragment;

    CountdownHandler(TransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // msg.obj must be a String of milliseconds: "59500" shows 59, because the division by
            // 1000 truncates.
            case 1:
                this.fragment.getView().findViewById(R.id.button).setEnabled(false);
                ((Button) this.fragment.getView().findViewById(R.id.button)).setText(this.fragment.getString(R.string.bt_get_vc_count, Long.parseLong((String) msg.obj) / 1000));
                return false;
            case 2:
                this.fragment.getView().findViewById(R.id.button).setEnabled(true);
                ((Button) this.fragment.getView().findViewById(R.id.button)).setText(R.string.re_get_code);
                return false;
            default:
                return false;
        }
    }
}
