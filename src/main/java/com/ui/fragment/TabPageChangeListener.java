/*
 * Keeps the radio buttons in step with swipes and starts loading for the page that becomes
 * current. onPageSelected calls that page's loadIfEmpty, then checks its button and unchecks the
 * other.
 */
package com.ui.fragment;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final GoodsFragment owner;

    TabPageChangeListener(GoodsFragment goodsFragment) {
        owner = goodsFragment;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                // homeFragment and classFragment are set in GoodsFragment.onViewCreated before
                // this listener is attached. Checking a button below also fires
                // TabCheckedListener, which requests the page already selected.
                owner.homeFragment.loadIfEmpty();
                owner.homeTab.setChecked(true);
                owner.classTab.setChecked(false);
                break;
            case 1:
                owner.classFragment.loadIfEmpty();
                owner.classTab.setChecked(true);
                owner.homeTab.setChecked(false);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
