/*
 * Posted from the shop fragment's onResume with a 200 ms delay, it calls that fragment's reload
 * when run.
 */
package com.ui.fragment;

class ShopRefreshRunnable implements Runnable {
    private final ShopItemFragment fragment;

    ShopRefreshRunnable(ShopItemFragment shopItemFragment) {
        this.fragment = shopItemFragment;
    }

    @Override
    public void run() {
        fragment.reload();
    }
}
