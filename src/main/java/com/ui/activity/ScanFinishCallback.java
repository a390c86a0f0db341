/*
 * Confirm-dialog callback that finishes the Scaner activity once the user confirms.
 */
package com.ui.activity;

import util.DialogUtil;

class ScanFinishCallback implements DialogUtil.ConfirmCallback {
    final Scaner scaner;
    ScanFinishCallback(Scaner scaner) {
        this.scaner = scaner;
    }

    @Override
    public void onConfirm() {
        scaner.finish();
    }
}
