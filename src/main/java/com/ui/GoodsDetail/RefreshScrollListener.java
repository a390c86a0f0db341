/*
 * A list scroll listener that starts load-more on BGARefreshLayout when scrolling goes idle or
 * flings. It passes every event on to an optional wrapped listener.
 */
package com.ui.GoodsDetail;

import android.widget.AbsListView;

class RefreshScrollListener implements AbsListView.OnScrollListener {
    final BGARefreshLayout refreshLayout;
    final AbsListView.OnScrollListener wrappedListener;

    RefreshScrollListener(BGARefreshLayout refreshLayout, AbsListView.OnScrollListener wrappedListener) {
        this.refreshLayout = refreshLayout;
        this.wrappedListener = wrappedListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the idle and fling states trigger the check; touch scrolling does not. canLoadMore
        // receives the layout's own loadMoreEnabled flag.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            if (refreshLayout.canLoadMore(refreshLayout.loadMoreEnabled)) {
                refreshLayout.beginLoadMore();
            }
        }

        // Forwarded after the load-more check and for every state. A null wrapped listener is
        // allowed.
        if (wrappedListener != null) {
            wrappedListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (wrappedListener != null) {
            wrappedListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
