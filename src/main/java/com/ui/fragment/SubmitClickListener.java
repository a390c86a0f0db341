/*
 * Validates the real-name form and sends the submission. Name and number must be non-empty. ID
 * mode then needs images under keys 1 and 2 and a number that IdCardValidator accepts, while
 * licence mode needs key 3. Each failed check shows one sticky toast and stops. A passing form has
 * its type, name and number copied into the fragment before the request is sent.
 */
package com.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.app.net.request.CitizenInfoSubmit;
import com.jlt.benbsc.R;

import util.IdCardValidator;

class SubmitClickListener implements View.OnClickListener {
    final RealNameFragment owner;

    SubmitClickListener(RealNameFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(owner.nameInput.getText().toString())) {
            owner.showToastByIdSticky(R.string.NAME, false);
        } else if (TextUtils.isEmpty(owner.numberInput.getText().toString())) {
            owner.showToastByIdSticky(R.string.NUMBER, false);
        } else {

            // A realnameType other than 1 or 2 sends nothing and shows no message.
            switch (owner.realnameType) {
                case 1:// 身份证认证
                    // Only null counts as missing, so an empty URL refilled from the server
                    // passes. Checks run in order, so with both images absent only the front-side
                    // message appears.
                    if (owner.imageUrls.get(1) == null) {// 判断正面照片是否有上传
                        owner.showToastByIdSticky(R.string.up_ic02, false);
                    } else if (owner.imageUrls.get(2) == null) {// 判断反面照片是否有上传
                        owner.showToastByIdSticky(R.string.up_ic03, false);
                    } else if (!IdCardValidator.isValid(owner.numberInput.getText()
                            .toString())) {// 输入身份证验证
                        owner.showToastByIdSticky(R.string.INPUT_CORRECT_IDCARD, false);
                    } else if (!TextUtils.isEmpty(owner.nameInput.getText()
                            .toString())
                            && !TextUtils.isEmpty(owner.numberInput.getText()
                            .toString())) {
                            owner.submitType = owner.realnameType;
                            owner.submitName = owner.nameInput
                                    .getText().toString();
                            owner.submitNumber = owner.numberInput
                                    .getText().toString();
                            owner.sendRequest(new CitizenInfoSubmit(
                                    owner.submitType, owner.submitNumber,
                                    owner.submitName), null, 0);
                    }
                    break;
                case 2:// 企业认证
                    // The hand-held key 0 is checked in neither mode, and licence mode skips the
                    // ID number format check.
                    if (owner.imageUrls.get(3) == null) {
                        owner.showToastByIdSticky(R.string.up_ic04, false);// 判断照片是否有上传
                    } else if (!TextUtils.isEmpty(owner.nameInput.getText()
                            .toString())
                            && !TextUtils.isEmpty(owner.numberInput.getText()
                            .toString())) {
                            owner.submitType = owner.realnameType;
                            owner.submitName = owner.nameInput.getText().toString();
                            owner.submitNumber = owner.numberInput.getText().toString();
                            owner.sendRequest(new CitizenInfoSubmit(owner.submitType, owner.submitNumber, owner.submitName), null, 0);
                    }
                    break;
            }
        }
    }
}
