/*
 * Reads the account from the intent, which sets the title for a shop or an agent, then sends
 * TransferInfoRequest with the account's kind and id. On success the returned Ledger is stamped
 * with the account id and a type code: "1" for a shop, "2" for an agent. Its numeric status then
 * drives showFragment, which replaces the container's content.
 */
package com.ui.activity.wealth;

import android.os.Bundle;
import android.util.Log;

import app.net2.Request;
import com.app.net.request.TransferInfoRequest;
import com.jlt.benbsc.R;
import com.model.Ledger;
import com.model.PersonInfo;
import com.model.Tariff;
import com.ui.activity.BaseActivity;
import com.ui.activity.wealth.shop.fragment.TransferNormalFragment;
import com.ui.activity.wealth.shop.fragment.TransferPendingFragment;

import org.cj.bean.Account;

/**
 * Shows transfer details for a shop (Tariff) or agent (PersonInfo) account. The server's status
 * picks which fragment is shown.
 */
public class Transfer extends BaseActivity{
    Account account;
    /**
     * An empty ledger until the response replaces it.
     */
    Ledger result = new Ledger("");

    @Override
    public boolean isProgressEnabled() {
        return true;
    }

    /**
     * Unlike the other screens, this does not call super, and an account of neither subtype sends
     * nothing.
     */
    @Override
    public void onRequestEmpty() {
        if(account instanceof Tariff){
            sendRequest(new TransferInfoRequest(((Tariff)account).getKind(), account.getId()), null, 0);
        }

        if(account instanceof PersonInfo){
            sendRequest(new TransferInfoRequest(((PersonInfo)account).getKind(), account.getId()), null, 0);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_framelayout;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setToolbarStyle(R.mipmap.back_nor, -1);
        account = (Account)getIntent().getSerializableExtra(Account.class.getName());
        if(account instanceof Tariff){
            setTitle(R.string.dpzr);
        }
        if(account instanceof PersonInfo){
            setTitle(R.string.dlzr);
        }

        onRequestEmpty();
    }

    public Account getAccount(){
        return account;
    }

    public void showFragment(int type){
        // Each call replaces whatever fragment the container holds, so a repeated response swaps
        // in a new one.
        switch (type){
            case 1:
                // Statuses 1 and 4 show the normal fragment, and 2 and 3 the pending one. An unknown
                // status shows nothing.
                getSupportFragmentManager().beginTransaction().replace(R.id.container, TransferNormalFragment.newInstance(result)).commitAllowingStateLoss();
                break;
            case 2:
                // commitAllowingStateLoss lets the replace run even after the activity's state is
                // saved, though the change may then be lost on restore.
                getSupportFragmentManager().beginTransaction().replace(R.id.container, TransferPendingFragment.newInstance(result)).commitAllowingStateLoss();
                break;
            case 3:
                getSupportFragmentManager().beginTransaction().replace(R.id.container, TransferPendingFragment.newInstance(result)).commitAllowingStateLoss();
                break;
            case 4:
                getSupportFragmentManager().beginTransaction().replace(R.id.container, TransferNormalFragment.newInstance(result)).commitAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onRequestSuccess(Request request) {
        super.onRequestSuccess(request);


        result = ((TransferInfoRequest)request).getInfo();
        // The id and type are set on the ledger before any fragment receives it.
        result.setId(account.getId());

        if(account instanceof Tariff){
            result.setType("1");
        }
        if(account instanceof PersonInfo){
            result.setType("2");
        }

        Log.e("转让返回数据", result.getStatus());

        // The status must be a numeric string, or parseInt throws.
        showFragment(Integer.parseInt(result.getStatus()));
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen through finishActivity instead of the default handling.
        finishActivity();
    }
}
