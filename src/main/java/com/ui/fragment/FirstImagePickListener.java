/*
 * Front-side slot click: sets upload id 1 on the fragment, then opens the image dialog of the host
 * BaseActivity.
 */
package com.ui.fragment;

import android.view.View;

import com.ui.activity.BaseActivity;

class FirstImagePickListener implements View.OnClickListener {
    final RealNameFragment owner;

    FirstImagePickListener(RealNameFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.uploadType = 1;// 正面
        ((BaseActivity) owner.getActivity()).showImgSetDialog();
    }
}
