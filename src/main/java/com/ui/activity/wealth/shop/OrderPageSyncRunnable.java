/*
 * Runnable that brings the order pager to the manager's initial tab and refreshes that tab.
 */
package com.ui.activity.wealth.shop;

class OrderPageSyncRunnable implements Runnable {

    final OrderManager orderManager;

    OrderPageSyncRunnable(OrderManager orderManager) {
        this.orderManager=orderManager;
    }

    @Override
    public void run() {
        // A pager already on page 0 reports no page change when set to 0, so tab 0 is refreshed
        // directly.
        if (orderManager.initialTab == 0) {
            orderManager.pagerAdapter.refreshTab(orderManager.initialTab);
        } else {
            // Other tabs are refreshed through the page-selected callback.
            orderManager.pager.setCurrentItem(orderManager.initialTab);
        }
    }
}
