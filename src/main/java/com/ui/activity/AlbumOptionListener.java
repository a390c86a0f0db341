/*
 * Click listener that closes the activity's imgSetDialog, then asks the activity to handle image
 * action 2.
 */
package com.ui.activity;

import android.view.View;

class AlbumOptionListener implements View.OnClickListener {
    final BaseActivity activity;

    AlbumOptionListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.imgSetDialog.cancel();
        activity.handleImageAction(2);
    }
}
