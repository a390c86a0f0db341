/*
 * Supplies share content from the static GoodsDetail.goodsInfo, reading it at each call: the name
 * as title, getNumber as text and the image URL as media, built with the activity as context. The
 * target URL is the one given at construction.
 */
package com.ui.GoodsDetail;

import share.ShareManager;

class ShareInfoProvider implements ShareManager.ShareContent {

    /**
     * The Detail.
     */
    final GoodsDetail detail;

    /**
     * The Share url.
     */
    final String shareUrl;

    ShareInfoProvider(GoodsDetail detail, String shareUrl) {
        this.detail = detail;
        this.shareUrl = shareUrl;
    }

    @Override
    public String getTitle() {
        return GoodsDetail.goodsInfo.getName();
    }

    @Override
    public String getText() {
        return GoodsDetail.goodsInfo.getNumber();
    }

    @Override
    public String getTargetUrl() {
        return shareUrl;
    }

    @Override
    public com.umeng.socialize.media.UMImage getMedia() {
        return new com.umeng.socialize.media.UMImage(detail, GoodsDetail.goodsInfo.getImageUrl());
    }
}
