/*
 * Confirm-dialog callback that finishes the launcher activity once the user confirms.
 */
package com.ui.activity;

import util.DialogUtil;

class LauncherFinishCallback implements DialogUtil.ConfirmCallback{
    final Launcher launcher;
    LauncherFinishCallback(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onConfirm() {
        launcher.finish();
    }
}
