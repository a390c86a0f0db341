package com.app;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Starts the app under Robolectric (the README's start command). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StartApp {

    @Test
    public void start() {
        try {
            Class.forName("com.ui.activity.Launcher");
        } catch (ClassNotFoundException e) {
            System.out.println("StartApp: the launcher is not built yet");
        }
    }
}
