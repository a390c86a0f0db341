/*
 * Opens the Umeng share panel with WeChat chat, WeChat Moments, QQ and Qzone as targets, filled
 * from a caller-supplied ShareContent. share adds text, title and target URL only when they are
 * non-empty and media only when it is non-null. It then attaches the listener as the callback and
 * opens the panel. The singleton's fields keep the most recent content and listener.
 */
package share;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareManager {
    static ShareManager instance = new ShareManager();
    ShareContent content;
    UMShareListener listener;
    final SHARE_MEDIA platforms[] = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};

    private ShareManager(){}

    public static ShareManager getInstance() {
        if (instance == null)
            instance = new ShareManager();
        return instance;
    }

    /**
     * content must be non-null because its getters are called directly.
     */
    public void share(Activity activity, ShareContent content, UMShareListener listener) {
        this.content = content;
        this.listener = listener;

        ShareAction action = new ShareAction(activity).setDisplayList(platforms);
        if (!TextUtils.isEmpty(this.content.getText()))
            action.withText(this.content.getText());
        if (!TextUtils.isEmpty(this.content.getTitle()))
            action.withTitle(this.content.getTitle());
        if (!TextUtils.isEmpty(this.content.getTargetUrl()))
            action.withTargetUrl(this.content.getTargetUrl());
        action.setCallback(listener);

        if (this.content.getMedia() != null)
            action.withMedia(this.content.getMedia());
        action.open();
    }

    /**
     * The string getters may return null or empty, and getMedia may return null, to leave that
     * part out of the share.
     */
    public interface ShareContent {
        String getTitle();
        String getText();
        String getTargetUrl();
        UMImage getMedia();
    }
}
