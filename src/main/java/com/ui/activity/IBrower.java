/*
 * Shows a server HTML page in a JavaScript-enabled WebView, picking the page by an int code from
 * the intent and adding ids from the passed data to the URL query. For code 35 (shop order) and
 * code 40 (member order), a bottom bar offers order actions. Its listeners open dialogs whose
 * callbacks send the order requests. onRequestSuccess then hides the bar, shows the outcome and
 * reloads the page, or closes the screen after a delete. A refused shop payment opens a confirm
 * dialog with the server's message instead of the base error handling.
 */
package com.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.app.App;
import com.app.net.request.ShopAccountBalanceRequest;
import com.app.net.request.OrderOpRequest;
import com.app.net.request.SpOrderOpRequest;
import com.jlt.benbsc.R;
import com.model.ItemInfo;
import com.model.Session;
import com.model.Tariff;
import com.model.UserProfile;
import com.ui.GoodsDetail.JsBridge;

import org.cj.bean.Account;

import java.io.Serializable;

import app.Widget.webview.BrowserWebViewClient;
import app.Widget.webview.CustomWebView;
import app.Widget.webview.WebViewChromeClient;
import app.net2.Request;
import util.DialogUtil;

/**
 * 内置浏览器: 按页面编号 (extra IBrower 简名) 和数据 (extra Account 简名) 打开服务器上的页面;
 * 35 商家订单详情、40 会员订单详情带操作栏
 */
public class IBrower extends BaseActivity {
    CustomWebView webView;
    View orderBar;
    Button leftButton, rightButton;
    /**
     * Read from the extra keyed by this class's simple name; it is 0 when the extra is absent,
     * which still loads the page with code=0.
     */
    int code;
    /**
     * Shop order (code 35) and the shop it belongs to.
     */
    Session order;
    Tariff shop;
    /**
     * Member order (code 40).
     */
    Session memberOrder;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_ibrower;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setToolbarStyle(R.mipmap.back_nor, -1);
        webView = (CustomWebView) findViewById(R.id.webview);
        orderBar = findViewById(R.id.order_bar);
        leftButton = (Button) findViewById(R.id.button1);
        rightButton = (Button) findViewById(R.id.button2);
        webView.setWebViewClient(new BrowserWebViewClient());
        webView.setWebChromeClient(new WebViewChromeClient(this, webView) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                showTitle(title);
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach JsBridge under the global name "ANY".
        webView.addJavascriptInterface(new JsBridge(this), "ANY");

        Intent intent = getIntent();
        code = intent.getIntExtra(IBrower.class.getSimpleName(), 0);
        Serializable data = intent.getSerializableExtra(Account.class.getSimpleName());
        // Stays empty when no branch matches, so the URL then carries only code, sid and c_s.
        String query = "";
        if (code == 35) {
            order = (Session) data;
            shop = (Tariff) intent.getSerializableExtra(UserProfile.class.getName());
            // Code 35 needs both the order and the shop extras; if either is missing, this line
            // throws NullPointerException.
            query = "&id=" + order.getId() + "&sp_id=" + shop.getId();
            showOrderBar(Integer.parseInt(order.getStatus()) == 1, new OrderBarClickListener(this));
        } else if (code == 40) {
            memberOrder = (Session) intent.getSerializableExtra(Session.class.getName());
            // memberkey is 0 when that extra is missing.
            query = "&id=" + memberOrder.getId() + "&memberkey=" + intent.getIntExtra("memberkey", 0);
            showOrderBar(false, new MemberOrderClickListener(this));
        } else if (data instanceof Account) {
            query = "&id=" + ((Account) data).getId();
        } else if (data instanceof ItemInfo) {
            // An ad (type 1) or a notice (type 2) of AdvListRequest; their ids overlap.
            query = "&id=" + ((ItemInfo) data).getId() + "&type=" + ((ItemInfo) data).getKind();
        }
        // Example: code 35, order id 7, shop id 9 loads
        // html/page/ibrower_1_0.html?code=35&sid=…&c_s=…&id=7&sp_id=9.
        webView.loadUrl(App.getInstance().getBaseUrl() + "html/page/ibrower_1_0.html?code=" + code
                + "&sid=" + App.getInstance().getSessionId() + "&c_s=" + App.getInstance().getCs() + query);
    }

    /**
     * The right button carries the action the order's state allows; the left one (cancel) only
     * shows beside pay on an open shop order.
     */
    void showOrderBar(boolean withCancel, View.OnClickListener listener) {
        // For code 40, order stays null, so the member order is used; status must be numeric text
        // or parseInt throws NumberFormatException.
        Session item = order != null ? order : memberOrder;
        int state = Integer.parseInt(item.getStatus());
        // Shop order: status 1 gives pay, 4 gives delete, and any other status gives 0, which
        // keeps the bar hidden. Member order: 1 gives cancel, 2 gives receive, and every other
        // status gives delete, so its bar always shows.
        int action = order != null
                ? (state == 1 ? R.string.SHOP_ORDER_PAY : state == 4 ? R.string.SHOP_ORDER_DELETE : 0)
                : (state == 1 ? R.string.SHOP_ORDER_CANCEL : state == 2 ? R.string.order_receive : R.string.SHOP_ORDER_DELETE);
        if (action == 0) {
            return;
        }
        orderBar.setVisibility(View.VISIBLE);
        rightButton.setText(action);
        rightButton.setOnClickListener(listener);
        if (withCancel) {
            leftButton.setVisibility(View.VISIBLE);
            // Both buttons share one listener, which tells them apart by view id.
            leftButton.setOnClickListener(listener);
        }
    }

    @Override
    public void onRequestSuccess(Request request) {
        super.onRequestSuccess(request);
        if (request instanceof ShopAccountBalanceRequest) {
            // The shop's balance is current; the order is paid from it.
            sendRequest(new SpOrderOpRequest(order.getId(), shop.getId(), "3", null), null, 0);
        }
        // The operation is carried as text; any other request type gives null and skips the block.
        String op = request instanceof SpOrderOpRequest ? ((SpOrderOpRequest) request).getOperation()
                : request instanceof OrderOpRequest ? ((OrderOpRequest) request).getOperation() : null;
        if (op != null) {
            orderBar.setVisibility(View.GONE);
            // 1 shows the cancel toast and reloads. 2 shows the delete toast and finishes, and its
            // return skips the reload. 3 toasts only for a shop order; a member order's op 3 is
            // the receive and just reloads. Other values only reload.
            switch (Integer.parseInt(op)) {
                case 1:
                    showToastByIdSticky(R.string.SHOP_ORDER_CANCEL_success, true);
                    break;
                case 2:
                    showToastByIdSticky(R.string.SHOP_ORDER_DELETE_success, true);
                    finish();
                    return;
                case 3:
                    if (order != null) {
                        showToastByIdSticky(R.string.SHOP_ORDER_PAY_success, true);
                    }
                    break;
            }
            webView.reload();
        }
    }

    @Override
    public void onRequestError(Request request, Throwable error) {
        // A refused payment offers the shop's service-fee page (45) to top up.
        if (request instanceof SpOrderOpRequest && "3".equals(((SpOrderOpRequest) request).getOperation())) {
            DialogUtil.showConfirmDialog(this, error.getMessage(), new OpenBrowserCallback(this, shop));
            return;
        }
        super.onRequestError(request, error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The WebView also gets every activity result, after the base handling.
        webView.forwardActivityResult(requestCode, resultCode, data);
    }

    /**
     * 商家订单操作栏 (35): 取消(填写原因)、付款、删除
     */
    static class OrderBarClickListener implements View.OnClickListener {
        final IBrower browser;

        OrderBarClickListener(IBrower browser) {
            this.browser = browser;
        }

        @Override
        public void onClick(View v) {
            // button1 is the cancel button, shown only beside pay; cancelling first asks for a
            // reason.
            if (v.getId() == R.id.button1) {
                DialogUtil.showInputDialog(browser, R.string.input_cancle_reason,
                        browser.getLayoutInflater().inflate(R.layout.view_input, null),
                        new BrowserInputSubmitListener(this, browser.shop));
            } else if (Integer.parseInt(browser.order.getStatus()) == 1) {
                DialogUtil.showConfirmDialog(browser, R.string.SHOP_ORDER_PAY_title, R.string.SHOP_ORDER_PAY_CONTEXT,
                        new BrowserPayCallback(this, browser.shop), null);
            } else {
                DialogUtil.showConfirmDialog(browser, R.string.SHOP_ORDER_DELETE, R.string.SHOP_ORDER_DELETE_OK,
                        new ShopOrderDeleteCallback(this, browser.order, browser.shop), null);
            }
        }
    }

    /**
     * 会员订单操作栏 (40): 1 待支付 取消(填写原因)、2 待确认 确认 (op 3)、3 已完成/4 已关闭 删除
     */
    static class MemberOrderClickListener implements View.OnClickListener {
        final IBrower browser;

        MemberOrderClickListener(IBrower browser) {
            this.browser = browser;
        }

        @Override
        public void onClick(View v) {
            // Same status mapping as the button label set in showOrderBar, so each label opens its
            // matching dialog.
            switch (Integer.parseInt(browser.memberOrder.getStatus())) {
                case 1:
                    DialogUtil.showInputDialog(browser, R.string.input_cancle_reason,
                            browser.getLayoutInflater().inflate(R.layout.view_input, null),
                            new StatusInputSubmitListener(this));
                    break;
                case 2:
                    DialogUtil.showConfirmDialog(browser, R.string.order_receive, R.string.order_receive_ok,
                            new MemberOrderReceiveCallback(this), null);
                    break;
                default:
                    DialogUtil.showConfirmDialog(browser, R.string.SHOP_ORDER_DELETE, R.string.SHOP_ORDER_DELETE_OK,
                            new MemberOrderDeleteCallback(this), null);
                    break;
            }
        }
    }
}
