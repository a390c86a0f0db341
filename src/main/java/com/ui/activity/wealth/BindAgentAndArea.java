/*
 * Loads a shop's or an agent's binding state and shows the matching fragment. initViews reads an
 * Account, sets the title by its type and calls onRequestEmpty, which sends BindInfoRequest for a
 * Tariff or AgentBindGet for a PersonInfo. The reply becomes bindStatus, stamped with the account
 * id and a bind type, and its numeric status chooses the fragment in showFragment. Each fragment
 * gets bindStatus through its newInstance factory.
 */
package com.ui.activity.wealth;

import android.os.Bundle;
import android.util.Log;

import app.timer.MessageVerifier;
import app.net2.Request;

import com.app.net.request.AgentBindGet;
import com.app.net.request.BindInfoRequest;
import com.jlt.benbsc.R;
import com.model.Group;
import com.model.PersonInfo;
import com.model.Tariff;
import com.ui.activity.BaseActivity;
import com.ui.activity.wealth.shop.fragment.BindAgentFragment;
import com.ui.activity.wealth.shop.fragment.BindNormalFragment;
import com.ui.activity.wealth.shop.fragment.BindStatusFragment;

import org.cj.bean.Account;

/**
 * Picks and shows a binding fragment for a shop (Tariff) or an agent (PersonInfo), based on the
 * binding status the server returns.
 */
public class BindAgentAndArea extends BaseActivity {
    /**
     * Set only in onRequestSuccess, so it is null until the first reply arrives.
     */
    Group bindStatus;
    Account account;

    @Override
    public int getTitleResId() {
        return R.string.bddls;
    }

    @Override
    public boolean isProgressEnabled() {
        return true;
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_framelayout;
    }

    @Override
    public void onRequestEmpty() {

        // Two separate type checks: an account that is neither a Tariff nor a PersonInfo sends no
        // request, so no fragment is ever shown.
        if (account instanceof Tariff)
            sendRequest(new BindInfoRequest(account.getId()), null, 0);
        if (account instanceof PersonInfo)
            sendRequest(new AgentBindGet(account.getId()), null, 0);

    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Read under Account's fully qualified class name; the title set here overrides the one
        // from getTitleResId.
        account = (Account) getIntent().getSerializableExtra(Account.class.getName());
        if (account instanceof Tariff) {
            setTitle(R.string.bddls);
        }
        if (account instanceof PersonInfo) {
            setTitle(R.string.qybd);
        }
        setToolbarStyle(R.mipmap.back_nor, -1);
        onRequestEmpty();

    }

    /**
     * Returns the account read in initViews, or null before initViews runs.
     */
    public Account getAccount() {
        return account;
    }


    public void showFragment(int status) {
        // Status 1 shows BindAgentFragment, 2 BindNormalFragment, and 3 or 4 BindStatusFragment;
        // any other value keeps whatever is in the container. commitAllowingStateLoss lets the
        // replace run even if the reply arrives after the activity state was saved.
        switch (status) {
            case 1:
                getSupportFragmentManager().beginTransaction().replace(R.id.container, BindAgentFragment.newInstance(bindStatus)).commitAllowingStateLoss();
                break;
            case 2:
                getSupportFragmentManager().beginTransaction().replace(R.id.container, BindNormalFragment.newInstance(bindStatus)).commitAllowingStateLoss();
                break;
            case 3:
                getSupportFragmentManager().beginTransaction().replace(R.id.container, BindStatusFragment.newInstance(bindStatus)).commitAllowingStateLoss();
                break;
            case 4:
                getSupportFragmentManager().beginTransaction().replace(R.id.container, BindStatusFragment.newInstance(bindStatus)).commitAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onRequestSuccess(Request request) {
        super.onRequestSuccess(request);
        if (request instanceof BindInfoRequest) {
            bindStatus = ((BindInfoRequest) request).getBindInfo();
            Log.e("绑定状态1", bindStatus.getStatus());
            // The result gets the id of the account that was asked about, so the fragment built
            // from it carries that id.
            bindStatus.setId(account.getId());
            // The bind type is a marker: "1" means shop binding, "2" means agent binding.
            bindStatus.setBindType("1");
        }
        if (request instanceof AgentBindGet) {
            bindStatus = ((AgentBindGet) request).getResult();
            bindStatus.setId(account.getId());
            bindStatus.setBindType("2");
            Log.e("绑定状态2", bindStatus.getStatus());
        }
        // Throws if the status is not numeric, and a null bindStatus would fail even before
        // that.
        showFragment(Integer.parseInt(bindStatus.getStatus()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the shared MessageVerifier instance when this screen goes away.
        MessageVerifier.getInstance().stop();

    }

    @Override
    public void onBackPressed() {
        // Back uses finishActivity instead of the default back handling.
        finishActivity();
    }
}
