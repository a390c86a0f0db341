package com.ui.fragment;

import android.view.View;

import com.app.net.request.VerifyCodeRequest;

/**
 * The phone number is read from phoneView. The 0 passed to sendRequest differs from the -1 used
 * elsewhere.
 */
class VerifyCodeClickListener implements View.OnClickListener {
    private final BankAuthFragment fragment;

    VerifyCodeClickListener(BankAuthFragment bankAuthFragment) {
        this.fragment = bankAuthFragment;
    }

    @Override
    public void onClick(View view) {
        String phone = fragment.phoneView.getText().toString();

        fragment.sendRequest(new VerifyCodeRequest(phone), null, 0);
    }
}
