/*
 * Writes the name of the picked option into bankView; position must index fragment.options, and
 * BankBindClickListener later maps that name back to a bank id.
 */
package com.ui.fragment;

import view.Widget.picker.OptionPicker;

class PickerSelectListener implements OptionPicker.OptionListener {
    private final BankAuthFragment fragment;

    PickerSelectListener(BankAuthFragment bankAuthFragment) {
        this.fragment = bankAuthFragment;
    }

    @Override
    public void onOptionSelected(int position, int code1, int code2) {
        fragment.bankView.setText(fragment.options.get(position).getName());
    }
}
