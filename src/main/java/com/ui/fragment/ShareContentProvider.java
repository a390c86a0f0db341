/*
 * Supplies the share sheet with data read live from the fragment's tariff, so the tariff must be
 * set when sharing starts.
 */
package com.ui.fragment;

import android.text.TextUtils;

import com.app.App;
import com.jlt.benbsc.R;
import share.ShareManager;

class ShareContentProvider implements ShareManager.ShareContent {

    private final ShopItemFragment fragment;

    ShareContentProvider(ShopItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getTitle() {
        return fragment.tariff.getName();
    }

    @Override
    public String getText() {
        // TextUtils.isEmpty treats null and "" alike, so either falls back to the share_content
        // string.
        return TextUtils.isEmpty(fragment.tariff.getDescription()) ?
                fragment.getString(R.string.share_content) :
                fragment.tariff.getDescription();
    }

    @Override
    public String getTargetUrl() {
        // For id 42 the link is the base URL followed directly by
        // html/page/yh_sp_info_1_0.html?id=42, with no separator added between them.
        return App.getInstance().getBaseUrl() + "html/page/yh_sp_info_1_0.html?id="
                + fragment.tariff.getId();
    }

    @Override
    public com.umeng.socialize.media.UMImage getMedia() {
        return new com.umeng.socialize.media.UMImage(
                fragment.getActivity(),
                fragment.tariff.getImageUrl());
    }
}
