/*
 * Shows three switches for message, ringtone and vibration alerts and keeps each one in step with
 * a boolean held by MyApplication under the simple name of an Android class. Stored values are
 * inverted: true means the alert is off, so a missing key (default false) shows the switch on. The
 * listeners write changes back, and the message switch also enables or disables the other two.
 */
package com.ui.activity.me.set;

import android.media.Ringtone;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;

import app.main.MyApplication;

import com.jlt.benbsc.R;
import com.ui.activity.BaseActivity;

import v.Widget.Button.ToggleButton;

public class MessageSet extends BaseActivity {

    ToggleButton messageToggle;
    ToggleButton ringtoneToggle;
    ToggleButton vibratorToggle;

    @Override
    public int getTitleResId() {
        return R.string.message_set;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_message_set;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setToolbarStyle(R.mipmap.back_nor, -1);
        messageToggle = (ToggleButton) findViewById(R.id.toggleButton0);
        ringtoneToggle = (ToggleButton) findViewById(R.id.toggleButton1);
        vibratorToggle = (ToggleButton) findViewById(R.id.toggleButton2);

        // 设置监听器
        messageToggle.setOnToggleChanged(new MessageToggleListener(this));
        ringtoneToggle.setOnToggleChanged(new RingtoneToggleListener(this));
        vibratorToggle.setOnToggleChanged(new VibratorToggleListener(this));

        // Default false means a fresh install starts with every switch on; a stored true, for
        // example, starts messageToggle off.
        if (!(boolean) MyApplication.getInstance().getValueOrDefault(android.os.Message.class.getSimpleName(), false)) {
            messageToggle.toggleOn();
        } else {
            messageToggle.toggleOff();
        }
        if (!(boolean) MyApplication.getInstance().getValueOrDefault(Ringtone.class.getSimpleName(), false)) {
            ringtoneToggle.toggleOn();
        } else {
            ringtoneToggle.toggleOff();
        }
        if (!(boolean) MyApplication.getInstance().getValueOrDefault(Vibrator.class.getSimpleName(), false)) {
            vibratorToggle.toggleOn();
        } else {
            vibratorToggle.toggleOff();
        }
    }

}
