package com.ui.GoodsDetail;

import android.view.View;

class ViewTapListener implements uk.co.senab.photoview.d_2.d_3 {
    final ImageDetailFragment2 fragment;

    ViewTapListener(ImageDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(View view, float x, float y) {
        fragment.getActivity().finish();
    }
}
