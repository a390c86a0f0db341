/*
 * Shows the goods comment list in a WebView page. Once the view exists it wires a page client, a
 * chrome client and a JavaScript bridge, then loads the page, and it loads the page again whenever
 * the fragment becomes visible to the user. The URL is the app base URL plus a fixed page path and
 * a query built from the session id, c_s and the id of the static GoodsDetail.goodsInfo. Links
 * under the base URL stay in this view; other links go to an outside app.
 */
package com.ui.GoodsDetail;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.Widget.webview.CustomWebView;
import app.Widget.webview.WebViewChromeClient;

import com.app.App;
import com.ui.activity.BaseActivity;
import ui.fragment.BaseFragment;

import org.cj.R;

public class GoodsCommentWebFragment extends BaseFragment {
    CustomWebView webView;
    boolean viewCreated = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_goodsdetail_evalue, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = (CustomWebView) view.findViewById(R.id.webview);
        webView.setWebViewClient(new CommentWebViewClient());
        webView.setWebChromeClient(new WebViewChromeClient((BaseActivity) getActivity(), webView));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.requestFocus();
        // Registers the bridge under the name ANY, so page scripts reach it as window.ANY.
        webView.addJavascriptInterface(new JsBridge(getActivity()), "ANY");
        viewCreated = true;
        loadCommentList();
    }

    protected boolean userVisible;

    /**
     * The hint can flip before onViewCreated; in that case loadCommentList does nothing because
     * webView is still null, and onViewCreated makes the first load.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            userVisible = true;
            loadCommentList();
        } else {
            userVisible = false;
        }
    }

    public void loadCommentList() {
        if (webView != null) {
            webView.loadUrl(App.getInstance().getBaseUrl() + "html/page/yh_user_goods_commentlist_1_0.html?" + buildQueryParams());
        }
    }

    private class CommentWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null && url.startsWith(App.getInstance().getBaseUrl())) {
                view.loadUrl(url);
            } else if (url != null) {
                openExternally(view, url);
            }
            return true;
        }

        /**
         * FLAG_ACTIVITY_NEW_TASK lets the start work from a non-activity context; if no app can
         * handle the URL, the exception is only printed.
         */
        private void openExternally(WebView view, String url) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The cast relies on this client being set only on the CustomWebView from
            // onViewCreated.
            CustomWebView wv = (CustomWebView) view;
            wv.hideProgress();

            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            CustomWebView wv = (CustomWebView) view;
            wv.showProgress();
            super.onPageStarted(view, url, favicon);
        }
    }

    /**
     * With sid abc, c_s 1 and goods id 42 the result is sid=abc&c_s=1&goods_id=42, with the values
     * appended as they are; a null GoodsDetail.goodsInfo throws here.
     */
    public String buildQueryParams() {
        StringBuilder sb = new StringBuilder();
        sb.append("sid").append("=").append(App.getInstance().getSessionId())
                .append("&c_s").append("=").append(App.getInstance().getCs())
                .append("&goods_id").append("=").append(GoodsDetail.goodsInfo.getId());
        return sb.toString();
    }


}
