/*
 * Flips a transaction's enabled flag when its row checkbox is clicked; the checkbox toggles its
 * own checked state, so the two stay in step.
 */
package com.ui.adapter;

import android.view.View;

import com.model.Transaction;

class CheckClickListener implements View.OnClickListener {
    final RecordsAdapter adapter;
    final Transaction item;

    CheckClickListener(RecordsAdapter adapter, Transaction item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.setEnabled(!item.getEnabled());
    }
}
