/*
 * Handler callback that, when its message arrives, asks the fragment's host activity (cast to
 * GoodsDetail) to load more.
 */
package com.ui.GoodsDetail;

import android.os.Handler;
import android.os.Message;

class DelayedRefreshCallback implements Handler.Callback {
    final GoodsDetailGoodFragment fragment;

    DelayedRefreshCallback(GoodsDetailGoodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message message) {
        ((GoodsDetail) fragment.getActivity()).onLoadMore();

        // Returning false lets the Handler go on to its own handleMessage, which does nothing on a
        // plain Handler.
        return false;
    }
}
