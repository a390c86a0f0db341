/*
 * Back-side slot click: sets upload id 2 on the fragment, then opens the image dialog of the host
 * BaseActivity.
 */
package com.ui.fragment;

import android.view.View;

import com.ui.activity.BaseActivity;

class SecondImagePickListener implements View.OnClickListener {
    final RealNameFragment owner;

    SecondImagePickListener(RealNameFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View arg0) {
        owner.uploadType = 2;// 反面
        ((BaseActivity) owner.getActivity()).showImgSetDialog();
    }
}
