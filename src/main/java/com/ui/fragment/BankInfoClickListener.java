/*
 * Tapping asks for bank information by sending a BankInfoRequest through the bank fragment's
 * sendRequest with null and -1.
 */
package com.ui.fragment;

import android.view.View;

import com.app.net.request.BankInfoRequest;

class BankInfoClickListener implements View.OnClickListener {
    private final BankAuthFragment fragment;

    BankInfoClickListener(BankAuthFragment bankAuthFragment) {
        this.fragment = bankAuthFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.sendRequest(new BankInfoRequest(), null, -1);
    }
}
