/*
 * Shows two accounts returned by AccountInfoRequest: walletInfo from getZszAccount and pointInfo
 * from getJlAccount. initViews finds every view and then calls onRequestEmpty, which sends the
 * request, so the first load and any later empty response go through one path. On success
 * bindWalletData fills each label from the two ConfigData objects. The withdraw buttons pass a
 * callback to checkRealNameThen, and that callback opens MemberTiXi from onAuthorized. The order
 * and detail buttons open IBrower with the account and a numeric code.
 */
package com.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.net2.Request;
import com.jlt.benbsc.R;
import com.model.ConfigData;
import com.app.net.request.AccountInfoRequest;
import com.ui.activity.BaseActivity;
import com.ui.activity.IBrower;

import org.cj.bean.Account;

/**
 * 钱包管理
 */
public class WalletActivity extends BaseActivity {

    TextView labelA, labelB, labelC, labelD, hbyeText1, hbkdhText1, hbzeText1,
            hbydhText1;

    ImageView cashWithdrawButton, cashOrderButton, cashDetailButton,
            pointWithdrawButton, pointOrderButton, pointDetailButton;
    TextView totalText;

    TextView frozenText;
    TextView withdrawableText;

    TextView pointText;

    TextView cashText;

    TextView cashTipText;
    TextView cashDetailText;
    TextView cashLimitText;
    TextView cashExtraText;

    TextView pointTotalText;
    TextView pointFrozenText;
    TextView pointWithdrawableText;
    TextView pointValueText;

    TextView pointTipText;
    TextView pointDescText;
    TextView pointDetailText;
    TextView pointLimitText;
    TextView pointExtraText;

    /**
     * Both are null until the first AccountInfoRequest succeeds. The withdraw callbacks call
     * setSortOrder on them, so they must be loaded before those buttons act.
     */
    ConfigData walletInfo;
    ConfigData pointInfo;

    @Override
    public boolean isProgressEnabled() {
        return true;
    }

    @Override
    public void onRequestEmpty() {
        super.onRequestEmpty();
        // Sent with request code 0 each time BaseActivity reports an empty response, and once from
        // initViews.
        sendRequest(new AccountInfoRequest(), null, 0);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setToolbarStyle(R.mipmap.back_nor, -1);
        setTitle(R.string.WalletName);
        totalText = (TextView) findViewById(R.id.textView1_1);
        frozenText = (TextView) findViewById(R.id.textView1_2);
        withdrawableText = (TextView) findViewById(R.id.textView1_3);
        pointText = (TextView) findViewById(R.id.textView1_4);
        cashText = (TextView) findViewById(R.id.textView1_5);
        cashTipText = (TextView) findViewById(R.id.textView1_6);
        cashDetailText = (TextView) findViewById(R.id.textView1_7);
        cashLimitText = (TextView) findViewById(R.id.textView1_8);
        cashExtraText = (TextView) findViewById(R.id.textView1_9);
        pointTotalText = (TextView) findViewById(R.id.textView2_1_1);
        pointFrozenText = (TextView) findViewById(R.id.textView2_1_2);
        pointWithdrawableText = (TextView) findViewById(R.id.textView2_1_3);
        pointValueText = (TextView) findViewById(R.id.textView2_1_4);
        pointTipText = (TextView) findViewById(R.id.textView2_1_5);
        pointDescText = (TextView) findViewById(R.id.textView2_1_6);
        pointDetailText = (TextView) findViewById(R.id.textView2_1_7);
        pointLimitText = (TextView) findViewById(R.id.textView2_1_8);
        pointExtraText = (TextView) findViewById(R.id.textView2_1_9);

        hbyeText1 = (TextView) findViewById(R.id.textView2_9);
        hbkdhText1 = (TextView) findViewById(R.id.textView2_10);
        hbzeText1 = (TextView) findViewById(R.id.textView2_11);
        hbydhText1 = (TextView) findViewById(R.id.textView2_12);


        labelA = (TextView) findViewById(R.id.textView2_2_9);
        labelB = (TextView) findViewById(R.id.textView2_2_10);
        labelC = (TextView) findViewById(R.id.textView2_2_11);
        labelD = (TextView) findViewById(R.id.textView2_2_12);

        cashWithdrawButton = (ImageView) findViewById(R.id.imagebutton1_1);
        cashOrderButton = (ImageView) findViewById(R.id.imagebutton1_2);
        cashDetailButton = (ImageView) findViewById(R.id.imagebutton1_3);
        pointWithdrawButton = (ImageView) findViewById(R.id.imagebutton2_1);
        pointOrderButton = (ImageView) findViewById(R.id.imagebutton2_2);
        pointDetailButton = (ImageView) findViewById(R.id.imagebutton2_3);

        // Must come after every view is found, because a successful response binds into them all.
        onRequestEmpty();
    }

    @Override
    public void onRequestSuccess(Request result) {
        super.onRequestSuccess(result);
        if (result instanceof AccountInfoRequest) {
            walletInfo = ((AccountInfoRequest) result).getZszAccount();
            pointInfo = ((AccountInfoRequest) result).getJlAccount();
            bindWalletData();
        }
    }

    void bindWalletData() {
        totalText.setText(getString(R.string.Wallet_1_1, walletInfo.getMaxAmount()));
        frozenText.setText(getString(R.string.Wallet_1_2, walletInfo.getMaxCount()));
        withdrawableText.setText(getString(R.string.Wallet_1_3, walletInfo.getDiscountRate()));

        Integer.parseInt(walletInfo.getScoreLimit());
        pointText.setText(getString(R.string.Wallet_1_4, walletInfo.getScoreLimit()));

        // These four strings go through Html.fromHtml so markup in the formatted text is rendered;
        // the other labels are set as plain text.
        cashText.setText(Html.fromHtml(getString(R.string.Wallet_2_1, walletInfo.getThresholdHigh())));
        cashTipText.setText(Html.fromHtml(getString(R.string.Wallet_2_2, walletInfo.getIntervalSeconds())));
        cashDetailText.setText(getString(R.string.Wallet_2_3, walletInfo.getThresholdLow()));
        cashLimitText.setText(getString(R.string.Wallet_2_4, walletInfo.getVersionCode()));

        pointTotalText.setText(getString(R.string.Wallet_3_1, pointInfo.getMaxAmount()));
        pointFrozenText.setText(getString(R.string.Wallet_3_2, pointInfo.getMaxCount()));
        pointWithdrawableText.setText(getString(R.string.Wallet_3_3, pointInfo.getDiscountRate()));
        pointValueText.setText(getString(R.string.Wallet_3_4, pointInfo.getScoreLimit()));

        pointTipText.setText(Html.fromHtml(getString(R.string.Wallet_4_1, pointInfo.getThresholdHigh())));
        pointDescText.setText(Html.fromHtml(getString(R.string.Wallet_4_2, pointInfo.getIntervalSeconds())));
        pointDetailText.setText(getString(R.string.Wallet_4_3, pointInfo.getThresholdLow()));
        pointLimitText.setText(getString(R.string.Wallet_4_4, pointInfo.getVersionCode()));


        // These eight labels always show "0.00", whatever the response holds.
        hbyeText1.setText(getString(R.string.hbye, "0.00"));
        hbkdhText1.setText(getString(R.string.hbkdh, "0.00"));
        hbzeText1.setText(getString(R.string.hbze, "0.00"));
        hbydhText1.setText(getString(R.string.hbydh, "0.00"));

        labelA.setText(getString(R.string.hbye, "0.00"));
        labelB.setText(getString(R.string.hbkdh, "0.00"));
        labelC.setText(getString(R.string.hbze, "0.00"));
        labelD.setText(getString(R.string.hbydh, "0.00"));

    }


    public void Click(View v) {
        switch (v.getId()) {
            case R.id.imagebutton1_1:
                // Withdrawal starts MemberTiXi only from the callback's onAuthorized, so it waits
                // on checkRealNameThen.
                checkRealNameThen(new BalanceWithdrawCallback(this));
                break;
            case R.id.imagebutton1_2:
                // The order and detail buttons send the account under Account's simple name and a
                // code under IBrower's simple name: 36 and 38 for the wallet, 37 and 39 for
                // points.
                startActivity(new Intent(this, IBrower.class).putExtra(Account.class.getSimpleName(), walletInfo).putExtra(IBrower.class.getSimpleName(), 36));
                break;
            case R.id.imagebutton1_3:
                startActivity(new Intent(this, IBrower.class).putExtra(Account.class.getSimpleName(), walletInfo).putExtra(IBrower.class.getSimpleName(), 38));
                break;
            case R.id.imagebutton2_1_1:
                checkRealNameThen(new PointWithdrawCallback(this));
                break;
            case R.id.imagebutton2_1_2:
                startActivity(new Intent(this, IBrower.class).putExtra(Account.class.getSimpleName(), pointInfo).putExtra(IBrower.class.getSimpleName(), 37));
                break;
            case R.id.imagebutton2_1_3:
                startActivity(new Intent(this, IBrower.class).putExtra(Account.class.getSimpleName(), pointInfo).putExtra(IBrower.class.getSimpleName(), 39));
                break;
            default:
                break;
        }
    }

    @Override
    public int getTitleResId() {
        return -1;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_wallet;
    }

}
