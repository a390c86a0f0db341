/*
 * Shows the shop's orders as pages in a view pager linked to a sliding tab strip, with a menu
 * action that starts an offline order. The shop and a starting tab index come from the launching
 * intent. A runnable is posted 150 ms after the pager and tabs are wired.
 */
package com.ui.activity.wealth.shop;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.jlt.benbsc.R;
import com.model.Tariff;
import com.ui.activity.BaseActivity;
import com.ui.activity.wealth.order.OrderPagerAdapter;
import com.ui.view.tab.AdvancedPagerSlidingTabStrip;

/**
 * 订单管理界面
 */
public class OrderManager extends BaseActivity{
    AdvancedPagerSlidingTabStrip tabStrip;
    ViewPager pager;
    OrderPagerAdapter pagerAdapter;
    int initialTab;
    Tariff shop;

    @Override
    public int getTitleResId() {
        return R.string.ddgl;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_wealth_agent_shop_manger;
    }

    /**
     * Returns the shop from the intent. It is null before initViews runs or when no shop extra was
     * passed.
     */
    public Tariff getShop(){
        return this.shop;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setToolbarStyle(R.mipmap.back_nor, -1);
        // On Lollipop and newer, the toolbar's elevation and translation Z are set to zero so it
        // casts no shadow over the tabs. Older versions hide the top divider view instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(0);
            toolbar.setTranslationZ(0);
        } else {
            findViewById(R.id.diver_Top).setVisibility(View.GONE);
        }
        shop = (Tariff) this.getIntent().getSerializableExtra(Tariff.class.getName());
        // Defaults to 0 when the intent carries no int under this class name.
        initialTab = this.getIntent().getIntExtra(OrderManager.class.getName(), 0);
        pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager(), this, savedInstanceState);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);

        tabStrip = (AdvancedPagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setViewPager(pager);
        tabStrip.setDrawMode(0);
        tabStrip.setOnPageChangeListener(new OrderPageChangeListener(this));

        // The 150 ms delay lets the runnable start only after setup has given the pager its
        // adapter and tab strip.
        new Handler().postDelayed(new OrderPageSyncRunnable(this), 150);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, 0, 1, R.string.xianxiazuodan).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu has only one item, so any selection opens the offline order screen with this
        // shop.
        startActivity(new Intent(this, OfflineOrderSubmit.class)
                .putExtra(Tariff.class.getName(), shop));
        return super.onOptionsItemSelected(item);
    }
}
