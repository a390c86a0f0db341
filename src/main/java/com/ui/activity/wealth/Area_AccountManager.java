/*
 * Shows an area's account figures and opens its detail pages. initViews takes the CompanyInfo from
 * the intent, or an empty one if the intent has none, fills seven text views from it and sends
 * RegionAccountRequest. On success the area is replaced by the request's copy and refreshViews
 * redraws the views. Click opens IBrower from two buttons with the current area and runs
 * checkRealNameThen before the third.
 */
package com.ui.activity.wealth;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.app.net.request.RegionAccountRequest;
import com.jlt.benbsc.R;
import com.model.CompanyInfo;
import com.ui.activity.BaseActivity;
import com.ui.activity.IBrower;

import app.net2.Request;

import org.cj.bean.Account;

public class Area_AccountManager extends BaseActivity {
    /**
     * Never null after initViews, since a missing extra is replaced by an empty CompanyInfo, so
     * refreshViews needs no null checks.
     */
    CompanyInfo area;
    TextView serviceFeeView, dailyServiceFeeView, rewardBalanceView, todayRewardView, usableWealthView, exchangeableView, pendingRewardView;

    @Override
    public int getTitleResId() {
        return R.string.account_manager;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_wealth_area_account;
    }

    @Override
    public boolean isProgressEnabled() {
        return true;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setToolbarStyle(R.mipmap.back_nor, -1);
        // The extra is read under the fully qualified class name, while Click writes its extras
        // under simple names.
        area = (CompanyInfo) getIntent().getSerializableExtra(CompanyInfo.class.getName());
        area = area == null ? new CompanyInfo() : area;

        serviceFeeView = (TextView) findViewById(R.id.textView1_1);
        dailyServiceFeeView = (TextView) findViewById(R.id.textView1_2);
        rewardBalanceView = (TextView) findViewById(R.id.textView1_3);
        todayRewardView = (TextView) findViewById(R.id.textView1_4);
        usableWealthView = (TextView) findViewById(R.id.textView1_5);
        exchangeableView = (TextView) findViewById(R.id.textView1_6);
        pendingRewardView = (TextView) findViewById(R.id.textView1_7);

        // The views first show the intent's values; onRequestSuccess fills them again from the
        // server's region once the reply arrives.
        onRequestEmpty();
        refreshViews();
    }

    @Override
    public void onRequestEmpty() {
        sendRequest(new RegionAccountRequest(area), null, 0);
    }

    void refreshViews() {
        // Each view takes one format string and one CompanyInfo getter, for example getWebsite
        // feeds serviceFeeView. The two lines using Html.fromHtml render markup in their strings.
        serviceFeeView.setText(getString(R.string.sjfwfze, area.getWebsite()));
        rewardBalanceView.setText(getString(R.string.zsgwbzs, area.getMobile()));
        dailyServiceFeeView.setText(getString(R.string.jrsjfwfe, area.getFax()));
        todayRewardView.setText(getString(R.string.jrzsgwbs, area.getPostCode()));
        usableWealthView.setText(Html.fromHtml(getString(R.string.sygwb, area.getBizLicense())));
        exchangeableView.setText(Html.fromHtml(getString(R.string.kdhgwb, area.getExchangeable())));
        pendingRewardView.setText(getString(R.string.ydhgwb, area.getPendingReward()));
    }

    @Override
    public void onRequestSuccess(Request request) {
        super.onRequestSuccess(request);
        if (request instanceof RegionAccountRequest) {
            area = ((RegionAccountRequest) request).getRegion();
            refreshViews();
        }
    }


    public void Click(View view) {
        switch (view.getId()) {
            case R.id.imagebutton1_1:
                // Both IBrower launches pass the area under Account's simple name and differ only
                // in the int under the IBrower key.
                startActivity(new Intent(this, IBrower.class).putExtra(Account.class.getSimpleName(), area).putExtra(IBrower.class.getSimpleName(), 23));
                break;
            case R.id.imagebutton1_2:
                startActivity(new Intent(this, IBrower.class).putExtra(Account.class.getSimpleName(), area).putExtra(IBrower.class.getSimpleName(), 22));
                break;
            case R.id.imagebutton1_3:
                checkRealNameThen(new AreaTxListener(this));
                break;
        }
    }
}
