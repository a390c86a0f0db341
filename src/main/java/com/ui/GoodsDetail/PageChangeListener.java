/*
 * Keeps ImagePagerActivity's current-page number in step with the selected page. The scroll and
 * scroll-state callbacks do nothing.
 */
package com.ui.GoodsDetail;

import android.support.v4.view.ViewPager;

import com.jlt.benbsc.R;

class PageChangeListener implements ViewPager.OnPageChangeListener{
    final ImagePagerActivity activity;
    PageChangeListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.getString(R.string.viewpager_indicator_sum, position+1, activity.pager.getAdapter().getCount());
        // position is 0-based, so the third page (position 2) shows "3".
        activity.indicator.setText(String.valueOf(position+1));

    }
}
