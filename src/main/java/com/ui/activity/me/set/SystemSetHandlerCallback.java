/*
 * Reacts to messages the upgrade helper posts to SystemSet's handler: what -1 shows an
 * upgrade-failed toast. Returning false lets the Handler's own handleMessage still run.
 */
package com.ui.activity.me.set;

import android.os.Handler;
import android.os.Message;

import org.cj.R;

class SystemSetHandlerCallback implements Handler.Callback {
    final SystemSet systemSet;

    SystemSetHandlerCallback(SystemSet systemSet) {
        this.systemSet = systemSet;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == -1) {
            systemSet.showToastById(R.string.UPGRADE_FAILED);
        }
        return false;
    }
}
