/*
 * Checks the bank-binding form in a fixed order and, once every check passes, sends
 * BankBindRequest with the hashed password, the verify code, the filled account and the phone
 * shown on screen. Each failed check shows a toast and returns, so only the first problem is
 * reported.
 */
package com.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.app.net.request.BankBindRequest;
import com.jlt.benbsc.R;
import util.Md5Utils;

class BankBindClickListener implements View.OnClickListener {
    private final BankAuthFragment fragment;

    BankBindClickListener(BankAuthFragment bankAuthFragment) {
        this.fragment = bankAuthFragment;
    }

    @Override
    public void onClick(View view) {
        if (TextUtils.isEmpty(fragment.passwordEdit.getText().toString())) {
            fragment.showToastByIdSticky(R.string.mima_shuru, false);
            return;
        } else {
            // userInfo's stored password must be non-null, since equals is called on it.
            String passwordHash = fragment.userInfo.getPassword();
            // The hash of the entered text must equal the stored password hash to go on;
            // any mismatch stops here.
            if (passwordHash.equals(Md5Utils.md5(fragment.passwordEdit.getText().toString()))) {//判断账号密码

            } else {
                fragment.showToastById(R.string.mima_shuru_success);

                return;
            }
        }


        if (TextUtils.isEmpty(fragment.codeEdit.getText().toString())) {
            fragment.showToastByIdSticky(R.string.VCCODE_IS_NOT_RIGHT, false);
            return;
        }

        if (TextUtils.isEmpty(fragment.bankView.getText().toString())) {
            fragment.showToastByIdSticky(R.string.bank_name_select, false);
            return;
        }
        if (TextUtils.isEmpty(fragment.cardNumberEdit.getText().toString())) {
            fragment.showToastByIdSticky(R.string.bank_bumber, false);
            return;
        }

        // Only user type 2 must fill personEdit; the name source below follows fragment.type
        // instead, which is a separate field.
        if (fragment.userInfo.getType() == 2) {
            if (TextUtils.isEmpty(fragment.personEdit.getText().toString())) {
                fragment.showToastByIdSticky(R.string.qiye_name, false);
                return;
            }
        }

        String phoneCode = fragment.codeEdit.getText().toString();

        if (fragment.type == 1) {
            fragment.account.setAccountName(fragment.holderNameView.getText().toString());
        } else {
            fragment.account.setAccountName(fragment.personEdit.getText().toString());
        }

        // Sets bankId from every option whose name equals the chosen bank text, so the last match
        // wins; with no match bankId keeps whatever the account already held.
        for (int i = 0; i < fragment.options.size(); i++) {
            if (fragment.options.get(i).getName().equals(fragment.bankView.getText().toString())) {
                fragment.account.setBankId(fragment.options.get(i).getId());
            }
        }
        // Only the card number is trimmed; the password is hashed with Md5Utils.md5 before
        // sending, the same hash it was checked against above.
        fragment.account.setCardNumber(fragment.cardNumberEdit.getText().toString().trim());//卡号
        String password_pay = Md5Utils.md5(fragment.passwordEdit.getText().toString());
        fragment.sendRequest(new BankBindRequest(password_pay, phoneCode, fragment.account, null, fragment.phoneView.getText().toString()), null, -1);
    }
}
