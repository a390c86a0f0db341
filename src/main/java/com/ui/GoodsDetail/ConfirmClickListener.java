/*
 * Routes clicks on a ConfirmDialog's two buttons by view id to its sure or cancel handler; clicks
 * from any other view do nothing.
 */
package com.ui.GoodsDetail;

import android.view.View;

import com.jlt.benbsc.R;

class ConfirmClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    ConfirmClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_sure) {
            dialog.onSureClick(v);
        } else if (v.getId() == R.id.button_cancle) {
            dialog.onCancelClick(v);
        }
    }
}
