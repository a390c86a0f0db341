/*
 * Confirm-dialog callback that starts a new IBrower screen from the current one. The tariff is put
 * under the Account class's simple name, and 45 under IBrower's simple name.
 */
package com.ui.activity;

import android.content.Intent;

import com.model.Tariff;

import org.cj.bean.Account;

import util.DialogUtil;

class OpenBrowserCallback implements DialogUtil.ConfirmCallback{
    final IBrower browser;
    final Tariff item;
    OpenBrowserCallback(IBrower browser,Tariff item) {
        this.browser = browser;
        this.item = item;
    }

    @Override
    public void onConfirm() {
        // The receiving IBrower reads these extras by the same class-name keys, so renaming either
        // class changes the keys.
        browser.startActivity(new Intent(browser, IBrower.class)
                .putExtra(Account.class.getSimpleName(),item)
                .putExtra(IBrower.class.getSimpleName(), 45)
        );
    }
}
