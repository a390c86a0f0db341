/*
 * Stores the ringtone switch state inverted under the Ringtone key, so on writes false and off
 * writes true; MessageSet reads the same key on start.
 */
package com.ui.activity.me.set;

import android.media.Ringtone;

import app.main.MyApplication;

import v.Widget.Button.ToggleButton;

class RingtoneToggleListener implements ToggleButton.OnToggleChangedListener {
    final MessageSet messageSet;

    RingtoneToggleListener(MessageSet messageSet) {
        this.messageSet = messageSet;
    }

    @Override
    public void onToggleChanged(boolean on) {
        MyApplication.getInstance().setValue(Ringtone.class.getSimpleName(), !on);
    }
}
