/*
 * Confirm-dialog callback that finishes the loading activity once the user confirms.
 */
package com.ui.activity;

import util.DialogUtil;

class LoadingFinishCallback implements DialogUtil.ConfirmCallback{
    final Loading loading;
    LoadingFinishCallback(Loading loading) {
        this.loading = loading;
    }

    @Override
    public void onConfirm() {
        loading.finish();
    }
}
