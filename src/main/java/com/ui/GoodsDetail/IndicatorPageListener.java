/*
 * Keeps the page counter in step with the pager by writing the one-based index on each selection,
 * so index 2 shows 3 beside the separate /total text.
 */
package com.ui.GoodsDetail;

import android.support.v4.view.ViewPager;

import com.jlt.benbsc.R;

class IndicatorPageListener implements ViewPager.OnPageChangeListener {
    final GoodsDetailGoodFragment goodsDetailFragment;

    IndicatorPageListener(GoodsDetailGoodFragment goodsDetailFragment) {
        this.goodsDetailFragment = goodsDetailFragment;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        goodsDetailFragment.getString(R.string.viewpager_indicator_sum, i + 1, goodsDetailFragment.viewPager.getAdapter().getCount());
        goodsDetailFragment.indicatorText.setText(String.valueOf(i + 1));
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
