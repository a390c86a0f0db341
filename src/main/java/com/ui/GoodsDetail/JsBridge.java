/*
 * Its @JavascriptInterface methods can be called by a WebView page to show a message dialog, close
 * the screen, open the dialer, open ImagePagerActivity or start a chat. Every action goes through
 * the context passed to the constructor. It also carries share title, URL and content fields plus
 * a UMShareListener.
 */
package com.ui.GoodsDetail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.easemob.chat.EMChat;
import com.ui.activity.BaseActivity;
import com.ui.activity.Message.Chat;
import com.umeng.socialize.UMShareListener;

import java.util.ArrayList;

public class JsBridge {
    /**
     * The screen this bridge was built for; each bridge keeps its own.
     */
    private Context context;
    public String shareTitle = "";
    public String shareUrl = "";
    public String shareContent = "";
    public UMShareListener shareListener = new ShareResultListener(this);
    public JsBridge(Context context) {
        this.context=context;
    }

    /**
     * Shows msg in a ConfirmDialog. MsgBoxCallback receives the result and takes no action on it.
     */
    @JavascriptInterface
    public void ShowMsgBox(String msg) {
        new ConfirmDialog(context, msg, new MsgBoxCallback(this), false).show();
    }

    /**
     * The context must be a BaseActivity, or the cast throws ClassCastException.
     */
    @JavascriptInterface
    public void ReturnBack() {
        ((BaseActivity) context).finish();

    }

    @JavascriptInterface
    public void CallTel(String tel) {
        Intent dialIntent =  new Intent();
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        dialIntent.setAction(Intent.ACTION_DIAL);
        dialIntent.setData(Uri.parse("tel:" + tel));
        context.startActivity(dialIntent);
    }

    @JavascriptInterface
    public void ShowImgs(String[] imgUrls, int index) {
        ArrayList<String> urls = new ArrayList<>();
        // Null and empty entries are dropped. If none remain, nothing opens.
        for (int i = 0; i < imgUrls.length; i++) {
            if(TextUtils.isEmpty(imgUrls[i])){
                continue;
            }
            urls.add(imgUrls[i]);
        }
        if(urls.size()>0){
            // index is shifted down by one except at zero. So 3 opens position 2, and both 0 and 1
            // open the first image.
            context.startActivity(new Intent(context, ImagePagerActivity.class).putExtra("image_urls", urls).putExtra("image_index", index==0? index : index-1));
        }
    }

    @JavascriptInterface
    public void ShowImg(String imgUrl) {
        context.startActivity(new Intent(context, ImagePagerActivity.class).putExtra("image_url", imgUrl));
    }

    @JavascriptInterface
    public void callService(String chatUserid, String chatTitle) {
        // When the chat client is not logged in, the call does nothing.
        if (EMChat.getInstance().isLoggedIn()) {
            context.startActivity(new Intent(context, Chat.class).putExtra("userId", chatUserid).putExtra("username", chatTitle));
        }
    }
}
