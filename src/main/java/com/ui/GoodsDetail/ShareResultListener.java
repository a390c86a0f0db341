/*
 * A UMShareListener that each JsBridge builds for its shareListener field. All three callbacks
 * (result, error, cancel) are empty, so share outcomes cause no action.
 */
package com.ui.GoodsDetail;

import com.umeng.socialize.UMShareListener;

class ShareResultListener implements UMShareListener {
    final JsBridge bridge;

    ShareResultListener(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onResult(com.umeng.socialize.bean.SHARE_MEDIA platform) {

    }

    @Override
    public void onError(com.umeng.socialize.bean.SHARE_MEDIA platform, Throwable throwable) {

    }

    @Override
    public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform) {

    }
}
