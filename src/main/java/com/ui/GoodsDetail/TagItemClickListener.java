/*
 * A click listener bound to one tag. It reports the position fixed at construction to the
 * TagCloudView's tag click listener.
 */
package com.ui.GoodsDetail;

import android.view.View;

class TagItemClickListener implements View.OnClickListener {
    final TagCloudView cloudView;
    final int position;

    TagItemClickListener(TagCloudView cloudView, int position) {
        this.cloudView = cloudView;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener is looked up on each click, and a null listener makes the click do nothing.
        if (cloudView.tagClickListener != null) {
            cloudView.tagClickListener.onTagClick(position);
        }
    }
}
