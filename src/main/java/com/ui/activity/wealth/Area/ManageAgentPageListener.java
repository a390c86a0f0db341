package com.ui.activity.wealth.Area;

import android.support.v4.view.ViewPager;

/**
 * Refreshes a page of ManageAgent's pager each time it is selected, by passing its position to the
 * adapter's refreshPage; scroll events are ignored.
 */
class ManageAgentPageListener implements ViewPager.OnPageChangeListener {
    final ManageAgent owner;

    ManageAgentPageListener(ManageAgent owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.owner.pagerAdapter.refreshPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
