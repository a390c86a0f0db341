/*
 * Dialog button listener that asks the activity to request one stored permission under the stored
 * request code. It ignores which button was pressed, so any button wired to it triggers the
 * request.
 */
package com.ui.activity;

import android.content.DialogInterface;

class PermissionRequestListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;
    final String permission;
    final int requestCode;
    PermissionRequestListener(BaseActivity activity,String permission,int requestCode) {
        this.activity = activity;
        this.permission = permission;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestPermissions(new String[]{permission},requestCode);
    }
}
