/*
 * Hosts a tabbed pager of agent lists for one region. The region comes from the intent, and
 * fragments can read it through getArea. The tab strip drives the ViewPager and, through
 * ManageAgentPageListener, asks the adapter to refresh each page as it is selected.
 */
package com.ui.activity.wealth.Area;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jlt.benbsc.R;
import com.model.CompanyInfo;
import com.ui.activity.BaseActivity;
import com.ui.activity.wealth.order.AgentPagerAdapter;
import com.ui.view.tab.AdvancedPagerSlidingTabStrip;

public class ManageAgent extends BaseActivity {
    ViewPager                      viewPager;
    AdvancedPagerSlidingTabStrip   tabs;
    CompanyInfo  area;
    AgentPagerAdapter pagerAdapter;

    @Override
    public int getTitleResId() {
        return R.string.dlsgl;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_wealth_agent_shop_manger;
    }
    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setToolbarStyle(R.mipmap.back_nor, -1);
        // On Lollipop and newer, the toolbar's shadow is removed through elevation and
        // translationZ; older versions hide a divider view instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(0);
            toolbar.setTranslationZ(0);
        } else {
            findViewById(R.id.diver_Top).setVisibility(View.GONE);
        }
        // Set before the pager adapter is created, so getArea returns it from then on.
        area= (CompanyInfo) getIntent().getSerializableExtra(CompanyInfo.class.getName());
        pagerAdapter = new AgentPagerAdapter(getSupportFragmentManager(), this,savedInstanceState);
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        tabs = (AdvancedPagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setDrawMode(1);
        tabs.setOnPageChangeListener(new ManageAgentPageListener(this));
        tabs.setViewPager(viewPager);
    }
    public CompanyInfo getArea(){
        return area;
    }

}
