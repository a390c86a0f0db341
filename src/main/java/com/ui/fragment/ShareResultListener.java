/*
 * Turns the share outcome into a sticky toast, passing true only on success and false on failure
 * or cancellation. None of the three callbacks reads the platform argument.
 */
package com.ui.fragment;

import com.jlt.benbsc.R;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareResultListener implements UMShareListener {

    private final ShopItemFragment fragment;

    ShareResultListener(ShopItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        fragment.showToastByIdSticky(R.string.SHARE_SUCCESS, true);
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable throwable) {
        fragment.showToastByIdSticky(R.string.SHARE_FAILED, false);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        fragment.showToastByIdSticky(R.string.SHARE_CANCLED, false);
    }
}
