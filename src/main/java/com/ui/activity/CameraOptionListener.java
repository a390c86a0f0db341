/*
 * Click listener that cancels the activity's imgSetDialog, then calls handleImageAction(1); the
 * album option passes 2 instead.
 */
package com.ui.activity;

import android.view.View;

class CameraOptionListener implements View.OnClickListener{
    final BaseActivity activity;
    CameraOptionListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.imgSetDialog.cancel();
        activity.handleImageAction(1);
    }
}
