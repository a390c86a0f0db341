/*
 * Receives the outcome of a share action from the share SDK and shows the owning GoodsDetail
 * screen a sticky toast for success, failure or cancellation.
 */
package com.ui.GoodsDetail;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareCallback implements UMShareListener {
    final GoodsDetail goodsDetail;

    ShareCallback(GoodsDetail goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    @Override
    public void onResult(SHARE_MEDIA map) {
        // On success, checkShareResult is also called after the toast.
        goodsDetail.showToastSticky("分享成功", false);
        if(goodsDetail.checkShareResult()){
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t){
        goodsDetail.showToastSticky("分享失败", false);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        goodsDetail.showToastSticky("分享取消了", false);

    }
}
