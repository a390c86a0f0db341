/*
 * Hosts shop-management pages in a ViewPager with a tab strip; the profile comes in as a
 * serialized extra and getAgent exposes it. Page selection goes through ShopPageChangeListener,
 * which asks the adapter to refresh the selected page.
 */
package com.ui.activity.wealth.Agent;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jlt.benbsc.R;
import com.model.PersonInfo;
import com.model.UserProfile;
import com.ui.activity.BaseActivity;
import com.ui.activity.wealth.order.ShopPagerAdapter;
import com.ui.view.tab.AdvancedPagerSlidingTabStrip;

public class ManageShop extends BaseActivity {

    AdvancedPagerSlidingTabStrip tabStrip;
    ViewPager pager;
    ShopPagerAdapter pagerAdapter;
    UserProfile agent;

    @Override
    public int getTitleResId() {
        return R.string.sjgl;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_wealth_agent_shop_manger;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setToolbarStyle(R.mipmap.back_nor, -1);
        // Elevation and translationZ exist only from API 21, so older devices hide the view
        // R.id.diver_Top instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(0);
            toolbar.setTranslationZ(0);
        } else {
            findViewById(R.id.diver_Top).setVisibility(View.GONE);
        }
        agent = (UserProfile) getIntent().getSerializableExtra(PersonInfo.class.getName());
        // The adapter receives savedInstanceState and must be assigned before the listener below
        // reads pagerAdapter.
        pagerAdapter = new ShopPagerAdapter(getSupportFragmentManager(), this, savedInstanceState);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);

        tabStrip = (AdvancedPagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setDrawMode(1);
        // The listener is registered before setViewPager links the strip to the pager, whose
        // adapter is already set.
        tabStrip.setOnPageChangeListener(new ShopPageChangeListener(this));
        tabStrip.setViewPager(pager);
    }

    public UserProfile getAgent() {
        return agent;
    }

}
