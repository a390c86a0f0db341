package com.ui.fragment;

import android.view.View;

/**
 * Switches from layout1 to layout3. Type 1 shows the fixed holder name and keeps the old text when
 * holderName is null. Any other type shows the editable person field.
 */
class AccountTypeClickListener implements View.OnClickListener {
    private final BankAuthFragment fragment;

    AccountTypeClickListener(BankAuthFragment bankAuthFragment) {
        this.fragment = bankAuthFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.layout1.setVisibility(View.GONE);
        fragment.layout3.setVisibility(View.VISIBLE);
        if (fragment.type == 1) {
            fragment.holderNameView.setVisibility(View.VISIBLE);
            if (fragment.holderName != null) {
                fragment.holderNameView.setText(fragment.holderName);
            }
            fragment.personEdit.setVisibility(View.GONE);
        } else {
            fragment.holderNameView.setVisibility(View.GONE);
            fragment.personEdit.setVisibility(View.VISIBLE);
        }
    }
}
