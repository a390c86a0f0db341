/*
 * Supplies share content for the account tab's share tile: the app name as the title, a fixed text
 * resource, a link built on App's base URL, and the launcher icon as the image, all resolved
 * through the owning fragment.
 */
package com.ui.fragment;

import com.app.App;
import com.umeng.socialize.media.UMImage;
import org.cj.R;
import share.ShareManager;

class ShareInfoProvider implements ShareManager.ShareContent {
    final MeFragment fragment;

    ShareInfoProvider(MeFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public String getTitle() {
        // app_name comes from org.cj.R, while the text and the icon use com.jlt.benbsc.R.
        return fragment.getString(R.string.app_name);
    }

    @Override
    public String getText() {
        return fragment.getString(com.jlt.benbsc.R.string.share_content1);
    }

    @Override
    public String getTargetUrl() {
        return App.getInstance().getBaseUrl()+"html/page/gg_user_protocol_1_0.html?&id=14&frombb=1";
    }

    @Override
    public UMImage getMedia() {
        return new UMImage(fragment.getActivity(),com.jlt.benbsc.R.mipmap.ic_launcher02);
    }
}
