/*
 * Positive-button handler for the application's timeout dialog: runs its session start and end
 * hooks, then dismisses and forgets the dialog.
 */
package app.main;

import android.view.View;

class DialogClickListener implements View.OnClickListener {
    final MyApplication app;

    DialogClickListener(MyApplication application) {
        this.app = application;
    }

    @Override
    public void onClick(View v) {
        app.onSessionStart();
        app.onSessionEnd();
        app.timeoutDialog.dismiss();
        app.timeoutDialog = null;
    }
}
