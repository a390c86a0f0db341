/*
 * Keeps the tab bar in step with swipes. When the pager settles on page 0 or 1, it asks that page
 * to load if it holds no data, then checks the matching tab and unchecks the other. Any other
 * position does nothing.
 */
package com.ui.fragment;

import android.support.v4.view.ViewPager;

 class ShopPageChangeListener implements ViewPager.OnPageChangeListener{

   ShopPageChangeListener(ShopFragment shopFragment) {
       fragment =  shopFragment;
    }
  final  ShopFragment fragment ;
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position){
            case 0:{
                fragment.storeFragment.loadIfEmpty();
                fragment.storeTab.setChecked(true);
                fragment.storeClassTab.setChecked(false);
                break;
            }
            case 1:{
                fragment.storeClassFragment.loadIfEmpty();
                fragment.storeClassTab.setChecked(true);
                fragment.storeTab.setChecked(false);
                break;
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
