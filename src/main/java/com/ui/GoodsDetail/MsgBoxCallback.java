/*
 * Dialog callback for JsBridge.ShowMsgBox. onResult ignores both the confirm flag and the bundle,
 * so closing the dialog has no further effect.
 */
package com.ui.GoodsDetail;

import android.os.Bundle;

class MsgBoxCallback implements ConfirmDialog.ResultCallback {
    final JsBridge bridge;

    MsgBoxCallback(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onResult(boolean confirm, Bundle bundle) {

    }
}
