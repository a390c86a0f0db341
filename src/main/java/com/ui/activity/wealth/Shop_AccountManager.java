/*
 * Shows a shop account's balances and totals, with links to their detail screens. The Tariff from
 * the intent, or a new empty one, is bound right away, while ShopAccountInfoRequest fetches the
 * server's copy. onRequestSuccess then replaces the account and binds again. Each button opens
 * IBrower with a fixed code, opens the exchange screen, or shows a notice dialog.
 */
package com.ui.activity.wealth;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.net2.Request;
import com.app.net.request.ShopAccountInfoRequest;
import com.jlt.benbsc.R;
import com.model.Tariff;
import com.model.UserProfile;
import com.ui.activity.BaseActivity;
import com.ui.activity.IBrower;
import com.ui.activity.wealth.exchange.ExchangeActivity;

import util.DialogUtil;
import org.cj.bean.Account;

public class Shop_AccountManager extends BaseActivity {
    /**
     * The account being shown; each server response replaces it whole.
     */
    Tariff account;
    TextView rechargeAmountView;
    TextView tradeAmountView;
    TextView transferAmountView;
    TextView totalAssetView;
    TextView availableBalanceView;
    TextView dailyQuotaView;
    TextView totalPointsView;
    TextView totalQuotaView;
    TextView availableCouponView;
    TextView couponCodeView;
    TextView totalCouponView;
    TextView couponTransferView;
    TextView redPacketBalanceView;
    TextView redPacketCodeView;
    TextView redPacketTotalView;
    TextView redPacketTransferView;
    TextView currentBalanceView;
    TextView totalIncomeView;

    @Override
    public int getTitleResId() {
        return R.string.account_manager;
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_wealth_shop_account;
    }

    @Override
    public boolean isProgressEnabled() {
        return true;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setToolbarStyle(R.mipmap.back_nor, -1);
        account = (Tariff)getIntent().getSerializableExtra(Tariff.class.getName());
        // Falls back to a new Tariff when the extra is missing, so the request and bindView never
        // get null.
        account = account == null ? new Tariff() : account;

        rechargeAmountView = (TextView)findViewById(R.id.textView1_1);
        tradeAmountView = (TextView)findViewById(R.id.textView1_2);
        transferAmountView = (TextView)findViewById(R.id.textView1_3);
        totalAssetView = (TextView)findViewById(R.id.textView1_4);

        availableBalanceView = (TextView)findViewById(R.id.textView2_1);
        dailyQuotaView = (TextView)findViewById(R.id.textView2_2);
        totalPointsView = (TextView)findViewById(R.id.textView2_3);
        totalQuotaView = (TextView)findViewById(R.id.textView2_4);

        availableCouponView = (TextView)findViewById(R.id.textView2_5);
        couponCodeView = (TextView)findViewById(R.id.textView2_6);
        totalCouponView = (TextView)findViewById(R.id.textView2_7);
        couponTransferView = (TextView)findViewById(R.id.textView2_8);

        redPacketBalanceView = (TextView)findViewById(R.id.textView2_9);
        redPacketCodeView = (TextView)findViewById(R.id.textView2_10);
        redPacketTotalView = (TextView)findViewById(R.id.textView2_11);
        redPacketTransferView = (TextView)findViewById(R.id.textView2_12);

        currentBalanceView = (TextView)findViewById(R.id.textView3_1);
        totalIncomeView = (TextView)findViewById(R.id.textView3_2);

        // The request goes out first, then bindView fills the views from the current account, and
        // the response binds them again.
        onRequestEmpty();
        bindView();
    }

    @Override
    public void onRequestEmpty() {
        super.onRequestEmpty();
        // Sends the current account, so the first call uses the intent's copy.
        sendRequest(new ShopAccountInfoRequest(account), null, 0);
    }

    void bindView(){
        // Each line formats a string resource with one account getter; the lines wrapped in
        // Html.fromHtml render markup from the resource.
        rechargeAmountView.setText(getString(R.string.czze, account.getFeeRechargeTotal()));
        tradeAmountView.setText(getString(R.string.jyze, account.getFeeTradeTotal()));
        // View names do not always match their data: transferAmountView shows getRebate and
        // dailyQuotaView shows getGiftCouponBalance.
        transferAmountView.setText(getString(R.string.sjze, account.getRebate()));
        totalAssetView.setText(Html.fromHtml(getString(R.string.zhze, account.getFeeBalance())));

        availableBalanceView.setText(Html.fromHtml(getString(R.string.dqjfye, account.getCurrentPointsBalance())));
        dailyQuotaView.setText(Html.fromHtml(getString(R.string.dqzsq, account.getGiftCouponBalance())));
        totalQuotaView.setText(Html.fromHtml(getString(R.string.ljzsq, account.getGiftCouponTotal())));
        totalPointsView.setText(getString(R.string.ljjfze, account.getPointsTotal()));

        availableCouponView.setText(Html.fromHtml(getString(R.string.dqgwbye, account.getCurrentCoinBalance())));
        couponCodeView.setText(Html.fromHtml(getString(R.string.gwbkdh, account.getExchangeable())));
        totalCouponView.setText(getString(R.string.ljgwbze, account.getCoinTotal()));
        couponTransferView.setText(getString(R.string.gwbydh, account.getExchanged()));

        // The four red packet rows always show the fixed text 0.00, not account data.
        redPacketBalanceView.setText(getString(R.string.hbye, "0.00"));
        redPacketCodeView.setText(getString(R.string.hbkdh, "0.00"));
        redPacketTotalView.setText(getString(R.string.hbze, "0.00"));
        redPacketTransferView.setText(getString(R.string.hbydh, "0.00"));


        currentBalanceView.setText(getString(R.string.dqye, account.getGoodsPaymentBalance()));
        totalIncomeView.setText(getString(R.string.ljze, account.getGoodsPaymentTotal()));
    }

    @Override
    public void onRequestSuccess(Request request) {
        super.onRequestSuccess(request);
        // The cast holds because ShopAccountInfoRequest is the only request this screen sends.
        account = ((ShopAccountInfoRequest)request).getShop();
        bindView();
    }

    public void Click(View v) {
        switch (v.getId()){
            case R.id.imagebutton1_1:
                // Each IBrower launch passes the account under Account's simple name and a
                // per-button int code under IBrower's simple name: 45, 11, 14, 12 and 13 in button
                // order.
                startActivity(new Intent(this, IBrower.class).putExtra(Account.class.getSimpleName(), account).putExtra(IBrower.class.getSimpleName(), 45));
                break;
            case R.id.imagebutton1_2:
                startActivity(new Intent(this, IBrower.class).putExtra(Account.class.getSimpleName(), account).putExtra(IBrower.class.getSimpleName(), 11));
                break;
            case R.id.imagebutton2_1:
                startActivity(new Intent(this, IBrower.class).putExtra(Account.class.getSimpleName(), account).putExtra(IBrower.class.getSimpleName(), 14));
                break;
            case R.id.imagebutton2_2:
                startActivity(new Intent(this, IBrower.class).putExtra(Account.class.getSimpleName(), account).putExtra(IBrower.class.getSimpleName(), 12));
                break;
            case R.id.imagebutton2_3:
                startActivity(new Intent(this, IBrower.class).putExtra(Account.class.getSimpleName(), account).putExtra(IBrower.class.getSimpleName(), 13));
                break;

            case R.id.imagebutton2_4:
                // Here the account goes under UserProfile's full class name, unlike the
                // simple-name keys above.
                startActivity(new Intent(this, ExchangeActivity.class).putExtra(UserProfile.class.getName(), account));
                break;
            case R.id.imagebutton3_1:
                // Both row-3 buttons show the same confirm dialog and pass no listener.
                DialogUtil.showConfirmDialog(this, R.string.jjkf, null);
                break;
            case R.id.imagebutton3_2:
                DialogUtil.showConfirmDialog(this, R.string.jjkf, null);
                break;
        }
    }
}
