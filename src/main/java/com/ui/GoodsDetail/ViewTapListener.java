/*
 * PhotoView tap listener for ZoomImageFragment. A tap anywhere on the image view closes the
 * hosting activity, whatever the tap coordinates.
 */
package com.ui.GoodsDetail;

import android.view.View;

class ViewTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener {
    final ZoomImageFragment fragment;

    ViewTapListener(ZoomImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        fragment.getActivity().finish();
    }
}
