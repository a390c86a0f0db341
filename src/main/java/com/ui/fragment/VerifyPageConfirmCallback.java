/*
 * Confirming the dialog makes the bank fragment run checkBind; nothing else happens on confirm.
 */
package com.ui.fragment;

import util.DialogUtil;

class VerifyPageConfirmCallback implements DialogUtil.ConfirmCallback {
    private final BankAuthFragment fragment;

    VerifyPageConfirmCallback(BankAuthFragment bankAuthFragment) {
        this.fragment = bankAuthFragment;
    }

    @Override
    public void onConfirm() {
        fragment.checkBind();
    }
}
