/*
 * Hosts the exchange flow in one container. initViews reads a ConfigData from the launching intent
 * and shows WithdrawFragment, and showDetail later swaps in WithdrawDetailFragment with the same
 * ConfigData.
 */
package com.ui.activity.me.exchangeshopbi;

import android.os.Bundle;

import com.jlt.benbsc.R;
import com.model.ConfigData;
import com.ui.activity.BaseActivity;

public class MemberTiXi extends BaseActivity {

    /**
     * Set in initViews from the intent extra keyed by the ConfigData class name. showDetail reuses
     * it, so initViews must run first.
     */
    ConfigData withdraw;

    @Override
    public int getTitleResId() {
        return R.string.dh;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_framelayout;
    }

    @Override
    public void initViews(Bundle bundle) {
        super.initViews(bundle);
        setToolbarStyle(R.mipmap.back_nor, -1);
        withdraw = (ConfigData) getIntent().getSerializableExtra(ConfigData.class.getName());
        this.getSupportFragmentManager().beginTransaction().replace(R.id.container, WithdrawFragment.newInstance(withdraw)).commitAllowingStateLoss();
    }


    /*
    显示交易详情
     */
    public void showDetail(){
        WithdrawDetailFragment detailFragment=WithdrawDetailFragment.newInstance(withdraw);
        this.getSupportFragmentManager().beginTransaction().replace(R.id.container, detailFragment).commitAllowingStateLoss();
    }

}
