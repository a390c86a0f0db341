/*
 * Shows goods info in a WebView page, set up like the comment page but loaded only from
 * onViewCreated, with no reload on visibility changes. The query carries the session id, c_s, the
 * static GoodsDetail.goodsId and the opType given to the constructor. Links under the base URL
 * load in place, and any other non-null URL is handed to an outside app.
 */
package com.ui.GoodsDetail;

import android.annotation.SuppressLint;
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

public class GoodsInfoWebFragment extends BaseFragment {
    CustomWebView webView;
    boolean viewCreated = false;
    /**
     * Defaults to 1 and is overridden by the one-argument constructor. A fragment that the system
     * re-creates goes through the no-argument constructor, so in that case the value stays 1.
     */
    int opType = 1;
    @SuppressLint("ValidFragment")
    public GoodsInfoWebFragment(int opType) {
        this.opType = opType;
    }

    @SuppressLint("ValidFragment")
    public GoodsInfoWebFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_goodsdetail_content, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = (CustomWebView) view.findViewById(R.id.webview);
        webView.setWebViewClient(new GoodsInfoWebViewClient());
        webView.setWebChromeClient(new WebViewChromeClient((BaseActivity) getActivity(), webView));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.requestFocus();
        // Page scripts reach the bridge as window.ANY.
        webView.addJavascriptInterface(new JsBridge(getActivity()),"ANY");
        viewCreated = true;
        loadGoodsInfo(opType);
    }

    public void loadGoodsInfo(int op) {
        if (webView != null) {
            // Does nothing until onViewCreated has set webView.
            webView.loadUrl(App.getInstance().getBaseUrl()+"html/page/yh_user_goods_infoweb_1_0.html?" + buildQueryParams());
        }
    }

    private class GoodsInfoWebViewClient extends WebViewClient {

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
     * With sid abc, c_s 1, goodsId 42 and opType 2 the result is sid=abc&c_s=1&goods_id=42&op=2.
     */
    public String buildQueryParams() {
        StringBuilder sb = new StringBuilder();
        sb.append("sid").append("=").append(App.getInstance().getSessionId())
                .append("&c_s").append("=").append(App.getInstance().getCs())
                .append("&goods_id").append("=").append(GoodsDetail.goodsId)
                .append("&op").append("=").append(opType);
        return sb.toString();
    }


}
