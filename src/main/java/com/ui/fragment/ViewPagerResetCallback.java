/*
 * Once RenZhengCenter's pager is ready, this moves it to its first page with setCurrentItem(0);
 * the held bank fragment is not used here.
 */
package com.ui.fragment;

import android.support.v4.view.ViewPager;

import com.ui.activity.me.RenZhengCenter;

class ViewPagerResetCallback implements RenZhengCenter.ViewPagerCallback {
    private final BankAuthFragment fragment;

    ViewPagerResetCallback(BankAuthFragment bankAuthFragment) {
        this.fragment = bankAuthFragment;
    }

    @Override
    public void onPagerReady(ViewPager mViewPager) {
        mViewPager.setCurrentItem(0);
    }
}
