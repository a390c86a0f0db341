/*
 * Main slot click: picks upload id 3 in ID-card mode or 4 in licence mode from realnameType, then
 * opens the host BaseActivity's image dialog; other types leave uploadType as it was.
 */
package com.ui.fragment;

import android.view.View;

import com.ui.activity.BaseActivity;

class ThirdImagePickListener implements View.OnClickListener {
    final RealNameFragment owner;

    ThirdImagePickListener(RealNameFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (owner.realnameType) {
            case 1:// 身份证
                owner.uploadType = 3;// 手持
                break;
            case 2:
                owner.uploadType = 4;// 营业执照
                break;
        }
        ((BaseActivity) owner.getActivity()).showImgSetDialog();
    }
}
