/*
 * Lets MyOrder handle tab events through its package-private selectTab and deselectTab, keeping a
 * final reference to the activity it was made for.
 */
package com.ui.activity.me.myorder;

import android.support.design.widget.TabLayout;

/**
 * Forwards tab select and unselect events to MyOrder.
 */
class OrderTabListener implements TabLayout.OnTabSelectedListener {

    final MyOrder activity;

    OrderTabListener(MyOrder order) {
        activity = order;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.selectTab(tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        activity.deselectTab(tab);
    }

    /**
     * Reselecting the current tab does nothing.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
