/*
 * Hosts two verification tabs, RealNameFragment first and BankAuthFragment second, in a ViewPager
 * joined to a TabLayout. The "index" extra chooses the opening tab. Image choices start either the
 * camera, with its Uri kept in cameraUri, or the gallery with request code 4. Every activity
 * result is passed on to the real-name fragment along with that Uri. A fragment can register a
 * ViewPagerCallback, which is handed the pager when notifyPagerReady is called.
 */
package com.ui.activity.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import com.jlt.benbsc.R;
import com.ui.activity.BaseActivity;
import com.ui.adapter.AuthPagerAdapter;
import com.ui.fragment.BankAuthFragment;
import com.ui.fragment.RealNameFragment;

import util.ImagePicker;

import java.util.ArrayList;
import java.util.List;

//实名认证
public class RenZhengCenter extends BaseActivity implements AdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener {

    int tabIndex;

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private List<Fragment> fragments;
    private AuthPagerAdapter pagerAdapter;

    /**
     * Kept between launching the camera and onActivityResult, which has no other way to learn
     * where the photo went.
     */
    private Uri cameraUri;


    RealNameFragment authFragment;
    BankAuthFragment enterpriseFragment;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_ren_zheng_center;
    }

    @Override
    public int getTitleResId() {
        return -1;
    }

    @Override
    public void onImageSourceChosen(int id) {
        switch (id) {
            case 1:
                // Id 1 opens the camera and id 2 the gallery; other ids do nothing.
                cameraUri = ImagePicker.takePhoto(this);
                break;
            case 2:
                ImagePicker.pickImage(this, 4);
                break;
            default:
                break;
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setToolbarStyle(R.mipmap.back_nor, -1);
        setTitle(R.string.renzheng_title);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.ContractQuery_vp);
        initViewPager();

        // Defaults to 1. An index of 1 opens the first tab and 2 the second; any other value
        // leaves the pager where it was.
        tabIndex = getIntent().getIntExtra("index", 1);
        switch (tabIndex) {
            case 1:
                viewPager.setCurrentItem(0);
                break;
            case 2:
                viewPager.setCurrentItem(1);
                break;
        }


        initImgSetDialog();
    }

    List<String> titles;

    /**
     * Fragments and titles are added in step, so title i names fragment i and the tabs read in
     * that order.
     */
    private void initViewPager() {//初始化viewpager
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        authFragment = new RealNameFragment();
        enterpriseFragment = new BankAuthFragment();
        fragments.add(authFragment);
        titles.add(getString(R.string.realname_01));
        fragments.add(enterpriseFragment);
        titles.add(getString(R.string.realname_02));
        pagerAdapter = new AuthPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);//将TabLayout和ViewPager关联起来。
        tabLayout.setTabMode(TabLayout.MODE_FIXED);//设置tab模式，当前为系统默认模式

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onBackPressed() {
        // Back goes through finishActivity, not the default handling.
        finishActivity();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result goes only to the real-name fragment, whatever the request code; the bank
        // fragment receives none.
        if (authFragment != null)
            authFragment.onImagePicked(requestCode, resultCode, data, cameraUri);
    }

    private ViewPagerCallback pagerCallback;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {


    }

    public interface ViewPagerCallback {
        void onPagerReady(ViewPager pager);
    }

    public void setViewPagerCallback(ViewPagerCallback cb) {
        this.pagerCallback = cb;
    }

    public void notifyPagerReady() {
        // One callback is held, and a later set replaces it; with none registered this does
        // nothing.
        if (pagerCallback != null)
            pagerCallback.onPagerReady(viewPager);
    }


}
