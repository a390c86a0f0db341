/*
 * Hosts a two-page pager with a radio-button tab bar, where page 0 is the store page and page 1 is
 * the store category page. onViewCreated builds the page list once and binds it to the pager
 * through AuthPagerAdapter on the child fragment manager. It then wires the tabs.
 * ShopTabCheckListener and ShopPageChangeListener read this fragment's package-private fields to
 * keep the checked tab and the current page in step. updateLocation keeps the latest position and
 * passes it to the store page once that page has a view.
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

import com.amap.api.maps.model.LatLng;
import com.jlt.benbsc.R;
import com.ui.adapter.AuthPagerAdapter;
import app.net2.Request;
import org.cj.error.ApiException;
import ui.fragment.BaseFragment;

import java.util.ArrayList;

//商铺界面，由tab切换“商铺”与“商铺类别”两页
public class ShopFragment extends BaseFragment{
    /**
     * These views are read directly by the two listeners, so they must be looked up in
     * onViewCreated before setupTabs attaches those listeners.
     */
    RadioGroup tabGroup;
    RadioButton storeTab;
    RadioButton storeClassTab;
    ViewPager pager;


    StoreFragment storeFragment;
    StoreClassFragment storeClassFragment;
    /**
     * fragments and titles are parallel lists: index i is page i and its title. The listeners rely
     * on the store page being at 0 and the category page at 1.
     */
    ArrayList<Fragment> fragments=new ArrayList<Fragment>();
    ArrayList<String> titles=new ArrayList<String>();
    AuthPagerAdapter pagerAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_shop,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pager= (ViewPager) view.findViewById(R.id.pager_shop);
        tabGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        storeTab= (RadioButton) view.findViewById(R.id.radioButton1);
        storeClassTab= (RadioButton) view.findViewById(R.id.radioButton2);
        // The pages are made once; a rebuilt view gets the same pages back from the child fragment
        // manager.
        if(fragments.isEmpty()){
            storeFragment = new StoreFragment();
            fragments.add(storeFragment);
            titles.add("store");
            storeClassFragment= new StoreClassFragment();
            fragments.add(storeClassFragment);
            titles.add("storeClass");
        }
        // The adapter is rebuilt on every view creation because the pager it belongs to is new
        // each time.
        pagerAdapter=new AuthPagerAdapter(getChildFragmentManager(),fragments,titles);
        pager.setAdapter(pagerAdapter);
        setupTabs();
    }

    /**
     * Last position passed to updateLocation; it is null until the first call.
     */
    LatLng location;

    @Override
    public void onRequestError(Request request, Throwable error) {
        if(error instanceof ApiException)
            super.onRequestError(request,error);
    }

    /**
     * 更新定位并传给商铺页
     */
    public void updateLocation(LatLng location){
        this.location=location;
        // The store page has no view until its tab is shown, so early location updates are only
        // stored; the page reads them through getCurrentLocation.
        if(storeFragment!=null&&storeFragment.getView()!=null){
            storeFragment.updateLocation(this.location);
        }
    }
    void setupTabs(){
        // The tab is checked before the listeners are attached, so this check fires no callback
        // and the pager stays on its default first page.
        storeTab.setChecked(true);
        tabGroup.setOnCheckedChangeListener(new ShopTabCheckListener(this));
        pager.setOnPageChangeListener(new ShopPageChangeListener(this));
    }

}
