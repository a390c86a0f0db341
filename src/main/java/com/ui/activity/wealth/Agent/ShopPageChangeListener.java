/*
 * Passes ViewPager page selection to ManageShop's adapter so the selected page refreshes; scroll
 * callbacks are ignored.
 */
package com.ui.activity.wealth.Agent;

import android.support.v4.view.ViewPager;

class ShopPageChangeListener implements ViewPager.OnPageChangeListener {

    final ManageShop manageShop;

    ShopPageChangeListener(ManageShop manageShop) {
        this.manageShop = manageShop;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Reads pagerAdapter on each selection, so ManageShop must set it before any page changes.
        manageShop.pagerAdapter.refreshPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
