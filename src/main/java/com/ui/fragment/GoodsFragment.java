/*
 * Hosts the store home page and the category page in a ViewPager and mirrors the selected page in
 * two radio buttons. TabCheckedListener moves the pager when a button is checked.
 * TabPageChangeListener checks the matching button and calls that page's loadIfEmpty when a page
 * is selected. Both listeners read this fragment's package-visible fields. The pages are built
 * only once, so the homeFragment and classFragment references stay valid when the view is rebuilt.
 */
package com.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jlt.benbsc.R;
import com.ui.adapter.AuthPagerAdapter;

import java.util.ArrayList;

import org.cj.error.ApiException;

import app.net2.Request;
import ui.fragment.BaseFragment;

/**
 * Goods tab: a two-page ViewPager, home then categories, kept in sync with a two-button
 * RadioGroup.
 */
public class GoodsFragment extends BaseFragment {
    ViewPager pager;
    RadioGroup tabGroup;
    RadioButton homeTab, classTab;

    /**
     * Set together with the fragments list and read by TabPageChangeListener to start loading when
     * a page is selected.
     */
    StoreHomeFragment homeFragment;
    GoodsClassFragment classFragment;

    AuthPagerAdapter pagerAdapter;

    ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    ArrayList<String> titles = new ArrayList<String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_goods, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pager = (ViewPager) view.findViewById(R.id.pager_shop);
        tabGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        homeTab = (RadioButton) view.findViewById(R.id.radioButton1);
        classTab = (RadioButton) view.findViewById(R.id.radioButton2);

        // The pages are made once; a rebuilt view gets the same pages back from the child fragment
        // manager.
        if (fragments.isEmpty()) {
            homeFragment = new StoreHomeFragment();
            classFragment = new GoodsClassFragment();

            fragments.add(homeFragment);
            fragments.add(classFragment);
            titles.add("store");
            titles.add("storeClass");
        }
        // The adapter is given the child fragment manager, so the pages belong to this fragment.
        // fragments and titles are parallel lists: index 0 is home and index 1 is categories.
        pagerAdapter = new AuthPagerAdapter(getChildFragmentManager(), fragments, titles);
        pager.setAdapter(pagerAdapter);

        initListeners();
    }

    public void initListeners() {
        // The home button is checked before the listener is attached, so this first check does not
        // move the pager.
        homeTab.setChecked(true);
        tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
        pager.setOnPageChangeListener(new TabPageChangeListener(this));
    }

    @Override
    public void onRequestSuccess(Request request) {
        super.onRequestSuccess(request);
    }

    @Override
    public void onRequestError(Request request, Throwable error) {
        // Only ApiException errors reach BaseFragment's handling; other errors stop here.
        if (error instanceof ApiException)
            super.onRequestError(request, error);
    }
}
