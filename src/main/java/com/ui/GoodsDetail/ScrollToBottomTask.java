/*
 * Scrolls a ScrollView to its end with fullScroll(FOCUS_DOWN). ScrollUtils posts it so it runs
 * after pending layout.
 */
package com.ui.GoodsDetail;

import android.widget.ScrollView;

final class ScrollToBottomTask implements Runnable {
    final ScrollView scrollView;

    ScrollToBottomTask(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
