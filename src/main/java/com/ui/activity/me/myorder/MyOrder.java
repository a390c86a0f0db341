/*
 * Shows orders in five pages, one MyOrderFragment each, in a ViewPager tied to a TabLayout with
 * icon tabs. initViews builds the pages and tabs, attaches OrderTabListener, then opens the page
 * picked by the intent's index extra. The listener calls back into selectTab and deselectTab,
 * which swap a tab's icon between its selected and normal image and move the pager. Tab positions,
 * fragment order, the icon arrays and the icons hard-coded in those two methods all follow one
 * order: all, pending, in review, finish, closed.
 */
package com.ui.activity.me.myorder;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.jlt.benbsc.R;
import com.ui.activity.BaseActivity;
import com.ui.adapter.AuthPagerAdapter;
import com.ui.fragment.MyOrderFragment;

import java.util.ArrayList;
import java.util.List;

public class MyOrder extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private List<Fragment> fragments;
    private AuthPagerAdapter pagerAdapter;

    List<String> titles;

    /**
     * Indexed by tab position. getTabView reads these arrays, while selectTab and deselectTab
     * repeat the same resources inline, so an icon change must be made in both places.
     */
    private int[] normalIcons = new int[]{
            R.mipmap.quanbu2,
            R.mipmap.daitijiao_nor,
            R.mipmap.shenhe1,
            R.mipmap.finish,
            R.mipmap.close1
    };

    private int[] selectedIcons = new int[]{
            R.mipmap.quanbu1,
            R.mipmap.daitijiao,
            R.mipmap.shenhe2,
            R.mipmap.finish_2,
            R.mipmap.close2
    };

    //全部
    MyOrderFragment allFragment;
    //待提交
    MyOrderFragment pendingFragment;
    //审核中
    MyOrderFragment auditFragment;
    MyOrderFragment finishFragment;
    //关闭
    MyOrderFragment closeFragment;

    /**
     * Read from the intent extra, where 1 to 5 map to pages 0 to 4. It defaults to 5, so without
     * the extra the close page opens, and any other value leaves the pager on page 0.
     */
    int index;

    @Override
    public void initViews(Bundle bundle) {
        super.initViews(bundle);
        setToolbarStyle(R.mipmap.back_nor, -1);
        setTitle(R.string.MyOrder_title);
        // setElevation and setTranslationZ exist only from API 21, so the guard keeps older
        // devices from calling them; zero removes the toolbar shadow above the tabs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(0);
            toolbar.setTranslationZ(0);
        }
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.ContractQuery_vp);

        index = this.getIntent().getIntExtra("index", 5);
        initFragments();
        setTabListener();
        // Runs after initFragments has set the adapter, so setCurrentItem has pages to move to.
        switch (index) {
            case 1:
                viewPager.setCurrentItem(0);
                break;
            case 2:
                viewPager.setCurrentItem(1);
                break;
            case 3:
                viewPager.setCurrentItem(2);
                break;
            case 4:
                viewPager.setCurrentItem(3);
                break;
            case 5:
                viewPager.setCurrentItem(4);
                break;
        }
    }

    private void initFragments() {
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        // Each fragment receives its own page position, 0 to 4, under the index key.
        allFragment = new MyOrderFragment();
        Bundle b1 = new Bundle();
        b1.putInt("index", 0);
        allFragment.setArguments(b1);

        pendingFragment = new MyOrderFragment();
        Bundle b2 = new Bundle();
        b2.putInt("index", 1);
        pendingFragment.setArguments(b2);

        auditFragment = new MyOrderFragment();
        Bundle b3 = new Bundle();
        b3.putInt("index", 2);
        auditFragment.setArguments(b3);

        finishFragment = new MyOrderFragment();
        Bundle b4 = new Bundle();
        b4.putInt("index", 3);
        finishFragment.setArguments(b4);

        closeFragment = new MyOrderFragment();
        Bundle b5 = new Bundle();
        b5.putInt("index", 4);
        closeFragment.setArguments(b5);


        fragments.add(allFragment);
        fragments.add(pendingFragment);
        fragments.add(auditFragment);
        fragments.add(finishFragment);
        fragments.add(closeFragment);

        pagerAdapter = new AuthPagerAdapter(getSupportFragmentManager(), fragments, null);
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates one tab per adapter page, so setTabViews, which calls
        // getTabAt for 0 to 4, has to run after it.
        tabLayout.setupWithViewPager(viewPager);
        setTabViews();
    }

    private void setTabListener() {
        tabLayout.setOnTabSelectedListener(new OrderTabListener(this));
    }


    void selectTab(TabLayout.Tab tab) {
        // Expects the custom view from setTabViews with an img_title ImageView; positions outside
        // 0 to 4 change nothing.
        ImageView tabImg = (ImageView) tab.getCustomView().findViewById(R.id.img_title);
        if (tab.getPosition() == 0) {
            tabImg.setImageResource(R.mipmap.quanbu1);
            viewPager.setCurrentItem(0);
        } else if (tab.getPosition() == 1) {
            tabImg.setImageResource(R.mipmap.daitijiao);
            viewPager.setCurrentItem(1);
        } else if (tab.getPosition() == 2) {
            tabImg.setImageResource(R.mipmap.shenhe2);
            viewPager.setCurrentItem(2);
        } else if (tab.getPosition() == 3) {
            tabImg.setImageResource(R.mipmap.finish_2);
            viewPager.setCurrentItem(3);
        } else if (tab.getPosition() == 4) {
            tabImg.setImageResource(R.mipmap.close2);
            viewPager.setCurrentItem(4);
        }
    }

    void deselectTab(TabLayout.Tab tab) {
        ImageView tabImg = (ImageView) tab.getCustomView().findViewById(R.id.img_title);
        if (tab.getPosition() == 0) {
            tabImg.setImageResource(R.mipmap.quanbu2);
            viewPager.setCurrentItem(0);
        } else if (tab.getPosition() == 1) {
            tabImg.setImageResource(R.mipmap.daitijiao_nor);
            viewPager.setCurrentItem(1);
        } else if (tab.getPosition() == 2) {
            tabImg.setImageResource(R.mipmap.shenhe1);
            viewPager.setCurrentItem(2);
        } else if (tab.getPosition() == 3) {
            tabImg.setImageResource(R.mipmap.finish);
            viewPager.setCurrentItem(3);
        } else if (tab.getPosition() == 4) {
            tabImg.setImageResource(R.mipmap.close1);
            viewPager.setCurrentItem(4);
        }
    }

    private void setTabViews() {
        tabLayout.getTabAt(0).setCustomView(getTabView(0));
        tabLayout.getTabAt(1).setCustomView(getTabView(1));
        tabLayout.getTabAt(2).setCustomView(getTabView(2));
        tabLayout.getTabAt(3).setCustomView(getTabView(3));
        tabLayout.getTabAt(4).setCustomView(getTabView(4));
    }

    public View getTabView(int position) {
        // Inflates item_tab without a parent; the tab takes the view when setCustomView is called.
        View v = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
        ImageView tabImg = (ImageView) v.findViewById(R.id.img_title);
        tabImg.setImageResource(normalIcons[position]);
        // Page 0 is the one shown first, so its tab starts with the selected icon and the other
        // tabs with normal ones.
        if (position == 0) {
            tabImg.setImageResource(selectedIcons[position]);
        } else {
            tabImg.setImageResource(normalIcons[position]);
        }
        return v;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    public int getTitleResId() {
        // The title is set in initViews with setTitle rather than through this id.
        return -1;
    }
}
