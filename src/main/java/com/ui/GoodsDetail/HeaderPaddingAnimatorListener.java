/*
 * Drives the header container's top padding from an animator, setting each animated value as the
 * top padding and zero on the other three sides.
 */
package com.ui.GoodsDetail;

class HeaderPaddingAnimatorListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {
    final BGARefreshLayout refreshLayout;

    HeaderPaddingAnimatorListener(BGARefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
        // The animator must produce Integer values, such as one from ofInt, or this cast fails.
        int animatedValue = (Integer) animation.getAnimatedValue();
        refreshLayout.headerContainer.setPadding(0, animatedValue, 0, 0);
    }
}
