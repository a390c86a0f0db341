/*
 * Handler callback that drives the verify-code button of BindAgentFragment: code 1 disables it and
 * shows the seconds left, and code 2 enables it again with the re-get text.
 */
package com.ui.activity.wealth.shop.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.jlt.benbsc.R;

class BindHandler implements Handler.Callback {

    final BindAgentFragment fragment;

    BindHandler(BindAgentFragment bindAgentFragment) {
        this.fragment=bindAgentFragment;
    }
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // msg.obj must be a String of milliseconds; integer division turns "59999" into 59
                // seconds, and any other object or text throws. getView is null once the
                // fragment's view is gone.
                fragment.getView().findViewById(R.id.button).setEnabled(false);
                ((Button) fragment.getView().findViewById(R.id.button)).setText(fragment.getString(R.string.bt_get_vc_count ,
                        Long.parseLong((String) msg.obj) / 1000));
                break;
            case 2:
                fragment.getView().findViewById(R.id.button).setEnabled(true);
                ((Button) fragment.getView().findViewById(R.id.button)).setText(R.string.re_get_code);
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
