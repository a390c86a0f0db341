/*
 * Tapping sends an AuthStatusRequest through the bank fragment's sendRequest, passing null and -1
 * with it.
 */
package com.ui.fragment;

import android.view.View;

import com.app.net.request.AuthStatusRequest;

class AuthStatusClickListener implements View.OnClickListener {
    private final BankAuthFragment fragment;

    AuthStatusClickListener(BankAuthFragment bankAuthFragment) {
        this.fragment = bankAuthFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.sendRequest(new AuthStatusRequest(), null, -1);
    }
}
