/*
 * Shows the opening terms for a new account and creates its first draft on the server. The
 * intent's int (1, 2 or 3, default 1) picks the account class (Tariff, PersonInfo or CompanyInfo),
 * title, hint and the id of the terms page loaded into a WebView added at run time. Only type 1
 * keeps the name field and button, and submitting sends OpenAccountRequest. On success the
 * account, now with its server id, is added to the shared Order held by MyApplication, OpenSAA
 * opens with it, Main switches its wealth tab and this screen finishes.
 */
package com.ui.activity.wealth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.Widget.webview.CustomWebView;
import app.main.MyApplication;
import app.net2.Request;

import com.app.App;
import com.app.net.request.OpenAccountRequest;
import com.jlt.benbsc.R;
import com.model.CompanyInfo;
import com.model.Order;
import com.model.PersonInfo;
import com.model.Tariff;
import com.model.UserProfile;
import com.ui.activity.BaseActivity;
import com.ui.activity.Main;

public class OpenExplain extends BaseActivity {
    /**
     * Must be 1 to 3: it indexes ktsms at explainType - 1, and any other value leaves account
     * null.
     */
    int explainType;
    UserProfile account = null;
    EditText nameInput;
    WebView webView;
    LinearLayout container;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_wealth_open_explain;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setToolbarStyle(R.mipmap.back_nor, -1);
        explainType = getIntent().getIntExtra(this.getClass().getName(), 1);
        ((Button) findViewById(R.id.button)).setText(getResources().getStringArray(R.array.ktsms)[explainType - 1]);

        webView = new CustomWebView(this);

        container = (LinearLayout) findViewById(R.id.container);
        nameInput = (EditText) findViewById(R.id.editText1);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A height of 0 with weight 1 lets the WebView take the space the container's other
        // children leave; index 0 puts it first.
        layoutParams.height = 0;
        layoutParams.weight = 1;
        container.addView(webView, 0, layoutParams);

        // The page id, 10, 11 or 12, goes into the URL with the session id; with an unknown type
        // it stays 10.
        int id = 10;
        switch (explainType) {
            case 1:
                account = new Tariff();
                setTitle(R.string.spktxysm);
                nameInput.setHint(R.string.INPUT_SHOP_NAME);
                id = 10;
                break;
            case 2:
                account = new PersonInfo();
                id = 11;
                setTitle(R.string.dlktxysm);
                nameInput.setHint(R.string.INPUT_AGENT_NAME);
                // For PersonInfo and CompanyInfo the name field and the button are hidden, so only
                // the Tariff type can reach the submit in Click.
                nameInput.setVisibility(View.GONE);
                findViewById(R.id.button).setVisibility(View.GONE);
                break;
            case 3:
                account = new CompanyInfo();
                id = 12;
                setTitle(R.string.qyktxysm);
                nameInput.setHint(R.string.INPUT_AREA_NAME);
                nameInput.setVisibility(View.GONE);
                findViewById(R.id.button).setVisibility(View.GONE);
                break;
        }
        webView.loadUrl(App.getInstance().getBaseUrl() + "html/page/gg_user_protocol_1_0.html?sid=" + App.getInstance().getSessionId() + "&id=" + id);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed and detached before super.onDestroy, and the field is cleared
        // so the activity no longer refers to it.
        webView.destroy();
        container.removeView(webView);
        webView = null;

        super.onDestroy();
    }

    public void Click(View view) {
        switch (view.getId()) {
            case R.id.button:
                if (TextUtils.isEmpty(nameInput.getText().toString())) {
                    showToastByIdSticky(R.string.NEED_NAME, false);
                    return;
                }
                // The typed name is stored as the account's name, and OpenSAA shows it again.
                account.setName(nameInput.getText().toString());
                // OpenSAA sends the same request with "2" and a business class id; here the third
                // argument is empty.
                sendRequest(new OpenAccountRequest(account, "1", ""), null, 0);
                break;
        }
    }

    @Override
    public void onRequestSuccess(Request request) {
        // The shared Order is read before super.onRequestSuccess and written back after the
        // account is added to the list for its type.
        Order order = (Order) MyApplication.getInstance().getValue(Order.class.getName());
        super.onRequestSuccess(request);
        // Cast without a type check; the only request this screen sends is the OpenAccountRequest
        // from Click.
        account.setId(((OpenAccountRequest) request).getId());
        account.setLoaded(true);
        int item = 1;
        switch (explainType) {
            case 1:
                order.getShops().add((Tariff) account);
                item = 1;
                break;
            case 2:
                order.getAgents().add((PersonInfo) account);
                // Wealth tab codes are 1, 3 and 5 here; OpenSAA uses 2, 4 and 6 for the same types after
                // the final submit.
                item = 3;
                break;
            case 3:
                order.getAreas().add((CompanyInfo) account);
                item = 5;
                break;
        }
        MyApplication.getInstance().setValue(Order.class.getName(), order);

        // Passed under UserProfile's full class name, which is the key OpenSAA reads.
        startActivity(new Intent(this, OpenSAA.class).putExtra(UserProfile.class.getName(), account));

        Main main = (Main) MyApplication.getInstance().findActivity(Main.class.getName());
        if (main != null) {
            main.forwardToWealth(item, null);
        }
        finishActivity();
    }
}
