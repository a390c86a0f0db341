/*
 * A click listener that reports -1, instead of a tag position, to the TagCloudView's tag click
 * listener.
 */
package com.ui.GoodsDetail;

import android.view.View;

class TagClearListener implements View.OnClickListener {
    final TagCloudView cloudView;

    TagClearListener(TagCloudView cloudView) {
        this.cloudView = cloudView;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time, so one set later still gets the event. If none is
        // set, the click is ignored.
        if (cloudView.tagClickListener != null) {
            cloudView.tagClickListener.onTagClick(-1);
        }
    }
}
