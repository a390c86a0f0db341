/*
 * Posted by refreshArea with a 150 ms delay; adapter and position are read when it runs, not when
 * posted.
 */
package com.ui.fragment;

/**
 * 延时对区域适配器的当前位置调用releaseFragment
 */
class AreaScrollTask implements Runnable {

    final WealthFragment fragment;

    AreaScrollTask(WealthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.areaAdapter.releaseFragment(fragment.areaPosition);
    }
}
