/*
 * Re-sends the advertisement request through its fragment, reusing the fragment's session;
 * MainTabFragment posts it 200 ms after each successful shop list load.
 */
package com.ui.fragment;

import com.app.net.request.AdvListRequest;

class DelayedLoader implements Runnable {
    final MainTabFragment fragment;

    DelayedLoader(MainTabFragment fragment) {
        this.fragment = fragment;
    }



    @Override
    public void run() {
        fragment.sendRequest(new AdvListRequest(fragment.session), null, -1);
    }
}
