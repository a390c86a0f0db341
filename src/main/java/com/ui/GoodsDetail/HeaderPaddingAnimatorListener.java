package com.ui.GoodsDetail;

class HeaderPaddingAnimatorListener implements com.h.a.i.b_2 {
    final BGARefreshLayout refreshLayout;

    HeaderPaddingAnimatorListener(BGARefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void a(com.h.a.i animation) {
        // Each frame's value must be an Integer. It becomes the container's top padding, with the
        // other sides set to 0.
        int animatedValue = (Integer) animation.e();
        refreshLayout.contentContainer.setPadding(0, animatedValue, 0, 0);
    }
}
