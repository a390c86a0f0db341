/*
 * Stores the vibration switch state inverted under the Vibrator key, so on writes false and off
 * writes true; MessageSet reads the same key on start.
 */
package com.ui.activity.me.set;

import android.os.Vibrator;

import app.main.MyApplication;

import v.Widget.Button.ToggleButton;

class VibratorToggleListener implements ToggleButton.OnToggleChangedListener {
    final MessageSet messageSet;

    VibratorToggleListener(MessageSet messageSet) {
        this.messageSet = messageSet;
    }

    @Override
    public void onToggleChanged(boolean on) {
        MyApplication.getInstance().setValue(Vibrator.class.getSimpleName(), !on);
    }
}
