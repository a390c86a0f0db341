/*
 * Ends a load-more pass on a BGARefreshLayout: it clears the layout's isLoadingMore flag, stops
 * the view holder's loading animation and hides the load-more footer.
 */
package com.ui.GoodsDetail;

import android.view.View;

class FinishRefreshTask implements Runnable {
    final BGARefreshLayout refreshLayout;

    FinishRefreshTask(BGARefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void run() {
        refreshLayout.isLoadingMore = false;
        refreshLayout.refreshViewHolder.stopLoadingAnimation();
        refreshLayout.loadMoreFooterView.setVisibility(View.GONE);
    }
}
