/*
 * Tapping only asks the bank fragment to show its picker.
 */
package com.ui.fragment;

import android.view.View;

class PickerClickListener implements View.OnClickListener {
    private final BankAuthFragment fragment;

    PickerClickListener(BankAuthFragment bankAuthFragment) {
        this.fragment = bankAuthFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showPicker();
    }
}
