/*
 * Runnable bound to a Main instance whose run method does nothing.
 */
package com.ui.activity;

class MainEmptyRunnable implements Runnable{
    final Main main;
    MainEmptyRunnable(Main main) {
        this.main = main;
    }
    @Override
    public void run() {
    }
}
