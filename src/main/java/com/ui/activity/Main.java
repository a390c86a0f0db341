/*
 * Hosts five tab fragments in one container and switches them from a RadioGroup, showing the
 * chosen fragment and hiding the others in one transaction. The fragments are added once with tags
 * "tab0" to "tab4" and found by tag after recreation, so each array index equals its radio
 * button's child index. Location fixes from LocationHelper are kept and pushed to the home and
 * shop tabs. Intents, at start or on reuse, can open goods detail or the message screen, and a
 * login intent rebuilds the wealth tab.
 */
package com.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.RadioGroup;

import com.amap.api.maps.model.LatLng;
import com.jlt.benbsc.R;
import com.model.UserProfile;
import com.ui.GoodsDetail.GoodsDetail;
import com.ui.activity.Message.MyMessage;
import com.ui.fragment.MeFragment;
import com.ui.fragment.MainTabFragment;
import com.ui.fragment.ShopFragment;
import com.ui.fragment.GoodsFragment;
import com.ui.fragment.WealthFragment;
import com.utils.location.LocationHelper;

import app.notify.NotificationData;

/**
 * 主界面: 首页、商城、商铺、财富、我的 五个标签, 由底部 RadioGroup 以 show/hide 切换
 */
public class Main extends BaseActivity implements RadioGroup.OnCheckedChangeListener, LocationHelper.LocationListener {
    /**
     * Tab order matches the radio buttons: home, goods, shops, wealth, me.
     */
    Fragment[] tabs;
    RadioGroup tabGroup;
    /**
     * Last location fix, or null until the first one arrives.
     */
    LatLng currentLatLng;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_main_tabs;
    }

    @Override
    public boolean usesActionBar() {
        return false;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        tabs = new Fragment[5];
        // After a restore, the fragment manager already holds the tagged fragments; reusing them
        // keeps a second set from being added.
        if (savedInstanceState != null) {
            for (int i = 0; i < tabs.length; i++) {
                tabs[i] = fm.findFragmentByTag("tab" + i);
            }
        }
        // Only tabs[0] is checked, on the basis that the five are always added together in one
        // transaction.
        if (tabs[0] == null) {
            tabs = new Fragment[]{new MainTabFragment(), new GoodsFragment(), new ShopFragment(), new WealthFragment(), new MeFragment()};
            FragmentTransaction ft = fm.beginTransaction();
            for (int i = 0; i < tabs.length; i++) {
                ft.add(R.id.main_container, tabs[i], "tab" + i);
            }
            ft.commit();
        }
        tabGroup = (RadioGroup) findViewById(R.id.main_tabs);
        tabGroup.setOnCheckedChangeListener(this);
        // check fires onCheckedChanged when the selection changes, which shows the home tab and
        // hides the rest.
        tabGroup.check(tabGroup.getChildAt(0).getId());

        // This activity is both the context and the listener; onDestroy stops the helper.
        LocationHelper.getInstance().start(this, this);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent.
        setIntent(intent);
        // A login (or a new-device check) hands back here; the wealth cards are rebuilt from the
        // newly stored member.
        if (intent.hasExtra(Login.class.getName())) {
            ((WealthFragment) tabs[3]).onEvent(0, null);
        }
        handleIntent(intent);
    }

    /**
     * A link's goods id opens the goods detail; a tapped notification opens the message centre.
     */
    void handleIntent(Intent intent) {
        // The two checks are independent, so an intent carrying both a goods id and notification
        // data starts both screens.
        String goodsId = intent.getStringExtra("goods_id");
        if (!TextUtils.isEmpty(goodsId)) {
            startActivity(new Intent(this, GoodsDetail.class).putExtra("goods_id", goodsId));
        }
        if (intent.getSerializableExtra(NotificationData.class.getName()) instanceof NotificationData) {
            startActivity(new Intent(this, MyMessage.class));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked id to its child index, which relies on the group's children being
        // exactly the five buttons in tab order.
        showTab(group.indexOfChild(group.findViewById(checkedId)));
    }

    void showTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (i == index) {
                ft.show(tabs[i]);
            } else {
                ft.hide(tabs[i]);
            }
        }
        ft.commit();
    }

    /**
     * Shows the wealth tab and hands the event to it (codes as WealthFragment.onEvent).
     */
    public void forwardToWealth(int code, UserProfile item, Object... extras) {
        // Checking button 3 switches to the wealth tab through onCheckedChanged before the event
        // is handed over.
        tabGroup.check(tabGroup.getChildAt(3).getId());
        ((WealthFragment) tabs[3]).onEvent(code, item, extras);
    }

    public LatLng getCurrentLatLng() {
        return currentLatLng;
    }

    @Override
    public void onLocationChanged(LatLng location) {
        // Stored for getCurrentLatLng and pushed to the home and shop tabs on every fix.
        currentLatLng = location;
        ((MainTabFragment) tabs[0]).updateLocation(location);
        ((ShopFragment) tabs[2]).updateLocation(location);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocationHelper.getInstance().stop();
    }
}
