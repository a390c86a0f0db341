// Stand-in for Getui's PushManager (com.igexin.sdk): no push service runs here (the app never
// starts one), so stopping it has nothing to stop.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    public void stopService(Context context) {
    }
}
