/*
 * Runnable that only marks the loading screen's delay as passed when it runs.
 */
package com.ui.activity;

class LoadingDelayRunnable implements Runnable {
    final Loading loading;
    LoadingDelayRunnable(Loading loading) {
        this.loading = loading;
    }

    @Override
    public void run() {
        loading.setDelayPassed(true);
    }
}
