/*
 * Pager listener that refreshes the order list tab for whichever page becomes selected.
 */
package com.ui.activity.wealth.shop;

import android.support.v4.view.ViewPager;

class OrderPageChangeListener implements ViewPager.OnPageChangeListener {

    final OrderManager orderManager;

    OrderPageChangeListener(OrderManager orderManager) {
        this.orderManager=orderManager;
    }

    /**
     * Scroll progress and scroll state changes are ignored; only page selection matters.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int
            positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Refreshes only the tab at the selected position.
        orderManager.pagerAdapter.refreshTab(position);
    }
}
