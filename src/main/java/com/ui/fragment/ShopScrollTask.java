/*
 * Posted by refreshShop with a 150 ms delay; adapter and position are read when it runs, not when
 * posted.
 */
package com.ui.fragment;

/**
 * 延时对店铺适配器的当前位置调用releaseFragment
 */
class ShopScrollTask implements Runnable {

    final WealthFragment fragment;

    ShopScrollTask(WealthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.shopAdapter.releaseFragment(fragment.shopPosition);
    }
}
