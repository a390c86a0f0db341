package com.ui.activity;

import android.os.Handler;
import android.os.Message;

import org.cj.R;

/**
 * Drives launcher start-up from upgrade messages; entry needs both the upgrade and splash flags,
 * checked through tryEnterMain.
 */
class LauncherUpgradeHandler implements Handler.Callback{
    final Launcher launcher;
    LauncherUpgradeHandler(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what){
            // A failed upgrade sets the flag but skips tryEnterMain, so entry waits for a later
            // message.
            case -1:{
                launcher.showToastByIdSticky(R.string.UPGRADE_FAILED,false);
                launcher.upgradeFinished = true;
                break;
            }
            case 0:
            case 3:{
                launcher.upgradeFinished = true;
                launcher.tryEnterMain();
                break;
            }
            // What 10000 marks the splash as shown for 3 s; what 10001 marks the guide as seen, and
            // the next screen opens once the other checks hold too.
            case 10000:{
                launcher.splashTimePassed = true;
                launcher.tryEnterMain();
                break;
            }
            case 10001:{
                launcher.enterMain();
                break;
            }
        }
        return false;
    }
}
