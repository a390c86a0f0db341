/*
 * Shows an agent's account figures and opens its detail pages. initViews takes the PersonInfo from
 * the intent, or an empty one if the intent has none, fills seven text views from it and sends
 * AgentAccountInfo. When that request succeeds, the agent is replaced by the request's copy and
 * refreshViews redraws the same views. Click opens IBrower from the first two buttons, passing the
 * current agent, and runs checkRealNameThen before the third.
 */
package com.ui.activity.wealth;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.app.net.request.AgentAccountInfo;
import com.jlt.benbsc.R;
import com.model.PersonInfo;
import com.ui.activity.BaseActivity;
import com.ui.activity.IBrower;

import app.net2.Request;

import org.cj.bean.Account;

public class Agent_AccountManager extends BaseActivity {
    /**
     * Never null after initViews, because a missing extra is replaced by an empty PersonInfo;
     * refreshViews reads it without checks.
     */
    PersonInfo agent;

    TextView serviceFeeView, dailyServiceFeeView, rewardBalanceView, todayRewardView, usableWealthView, exchangeableView, pendingRewardView;

    @Override
    public int getTitleResId() {
        return R.string.account_manager;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_wealth_agent_account;
    }

    @Override
    public boolean isProgressEnabled() {
        return true;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setToolbarStyle(R.mipmap.back_nor, -1);
        // The extra is read under the fully qualified class name, while Click writes its own
        // extras under simple names.
        agent = (PersonInfo) getIntent().getSerializableExtra(PersonInfo.class.getName());
        agent = agent == null ? new PersonInfo() : agent;

        serviceFeeView = (TextView) findViewById(R.id.textView1_1);
        dailyServiceFeeView = (TextView) findViewById(R.id.textView1_2);
        rewardBalanceView = (TextView) findViewById(R.id.textView1_3);
        todayRewardView = (TextView) findViewById(R.id.textView1_4);
        usableWealthView = (TextView) findViewById(R.id.textView1_5);
        exchangeableView = (TextView) findViewById(R.id.textView1_6);
        pendingRewardView = (TextView) findViewById(R.id.textView1_7);
        // The views are filled from the intent's agent right after the request is sent, and filled
        // again in onRequestSuccess when the reply comes.
        onRequestEmpty();
        refreshViews();
    }

    @Override
    public void onRequestEmpty() {
        sendRequest(new AgentAccountInfo(agent), null, 0);
    }

    void refreshViews() {
        // Each view gets one format string with one getter's value, for example getRating feeds
        // serviceFeeView. The two lines using Html.fromHtml render any markup in those strings.
        serviceFeeView.setText(getString(R.string.sjfwfze, agent.getRating()));
        rewardBalanceView.setText(getString(R.string.zsgwbzs, agent.getShipCount()));
        dailyServiceFeeView.setText(getString(R.string.jrsjfwfe, agent.getRefundCount()));
        todayRewardView.setText(getString(R.string.jrzsgwbs, agent.getReturnCount()));
        usableWealthView.setText(Html.fromHtml(getString(R.string.sygwb, agent.getMonthlySales())));
        exchangeableView.setText(Html.fromHtml(getString(R.string.kdhgwb, agent.getExchangeable())));
        pendingRewardView.setText(getString(R.string.ydhgwb, agent.getPendingReward()));
    }

    @Override
    public void onRequestSuccess(Request request) {
        super.onRequestSuccess(request);
        if (request instanceof AgentAccountInfo) {
            agent = ((AgentAccountInfo) request).getAgent();
            refreshViews();
        }
    }


    public void Click(View view) {
        switch (view.getId()) {
            case R.id.imagebutton1_1:
                // The two IBrower launches differ only in the int stored under the IBrower key;
                // the agent goes under Account's simple name.
                startActivity(new Intent(this, IBrower.class).putExtra(Account.class.getSimpleName(), agent).putExtra(IBrower.class.getSimpleName(), 20));
                break;
            case R.id.imagebutton1_2:
                startActivity(new Intent(this, IBrower.class).putExtra(Account.class.getSimpleName(), agent).putExtra(IBrower.class.getSimpleName(), 19));
                break;
            case R.id.imagebutton1_3:
               checkRealNameThen(new AgentTxListener(this));
                break;
        }
    }
}
