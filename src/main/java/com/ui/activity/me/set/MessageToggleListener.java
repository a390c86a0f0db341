/*
 * Handles the master message switch: it stores the inverted state and gates the ringtone and
 * vibration switches on it.
 */
package com.ui.activity.me.set;

import android.os.Message;

import app.main.MyApplication;

import v.Widget.Button.ToggleButton;

class MessageToggleListener implements ToggleButton.OnToggleChangedListener {
    final MessageSet messageSet;

    MessageToggleListener(MessageSet messageSet) {
        this.messageSet = messageSet;
    }

    @Override
    public void onToggleChanged(boolean on) {
        MyApplication.getInstance().setValue(android.os.Message.class.getSimpleName(), !on);
        messageSet.ringtoneToggle.setEnabled(on);
        messageSet.vibratorToggle.setEnabled(on);
        // Turning messages off also turns both sub-switches off, not just disables them.
        if (!on) {
            messageSet.ringtoneToggle.toggleOff();
            messageSet.vibratorToggle.toggleOff();
        }
    }
}
