/*
 * Click listener that opens the zoom view at the fragment's own image and passes the full list so
 * the viewer can move between images.
 */
package com.ui.GoodsDetail;

import android.view.View;

class ImageZoomClickListener implements View.OnClickListener {
    final ImageDetailFragment fragment;

    ImageZoomClickListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        com.liji.imagezoom.util.ImageZoom.show(fragment.getActivity(), fragment.imageUrls.get(fragment.position), fragment.imageUrls);
    }

}
