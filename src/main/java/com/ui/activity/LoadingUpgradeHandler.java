/*
 * Handler callback for upgrade results on the loading screen. Results -1, 0 and 3 all end in
 * enterMain, and -1 also shows a sticky failure toast. Other what values are ignored.
 */
package com.ui.activity;

import android.os.Handler;
import android.os.Message;

import org.cj.R;

class LoadingUpgradeHandler implements Handler.Callback{
    final Loading loading;
    LoadingUpgradeHandler(Loading loading) {
        this.loading = loading;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case -1:{
                loading.showToastByIdSticky(R.string.UPGRADE_FAILED,false);
                // falls through: enter the main screen even after a failed upgrade
            }
            case 0:
            case 3:{
                loading.enterMain();
                break;
            }
        }
        // Returning false lets the Handler's own handleMessage also run.
        return false;
    }
}
