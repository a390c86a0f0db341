/*
 * Click listener that only cancels the activity's imgSetDialog and starts no image action.
 */
package com.ui.activity;

import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final BaseActivity activity;

    DialogCancelListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.imgSetDialog.cancel();
    }
}
