/*
 * Shows a shop, agent or area profile passed in the intent, along with its auth status, and
 * refreshes the profile from the server. initViews reads the profile and branches on its status.
 * It then starts the first load through onRequestEmpty, which sends the request that matches the
 * profile's subtype. onRequestSuccess swaps in the server's record, fills the views with fillInfo
 * and pushes the record to other live screens. The category read from the intent never changes; it
 * picks string-array entries, the extra row shown and which screen is updated.
 */
package com.ui.activity.wealth;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.main.MyApplication;
import app.Activity.ActivityCallback;

import app.net2.Request;
import com.app.net.request.AgentInfoRequest;
import com.app.net.request.RegionDetailRequest;
import com.app.net.request.ShopInfoRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jlt.benbsc.R;
import com.model.CompanyInfo;
import com.model.PersonInfo;
import com.model.Tariff;
import com.model.UserProfile;
import com.ui.activity.BaseActivity;
import com.ui.activity.Main;
import com.ui.activity.wealth.Agent.AgentInfo;
import com.ui.activity.wealth.Area.AreaInfo;
import com.ui.activity.wealth.shop.ShopInfo;

public class OpenSAAInfo extends BaseActivity {
    TextView titleView;
    TextView subtitleView;
    TextView contentView;
    SimpleDraweeView photo1;
    SimpleDraweeView photo2;
    SimpleDraweeView photo3;
    SimpleDraweeView photo4;
    UserProfile info;
    int clickedImageId;
    /**
     * The 1-based kind from the intent profile, used as category - 1 to index string arrays;
     * onRequestSuccess maps 1, 2 and 3 to shop, agent and area.
     */
    int category;
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_wealth_open_info;
    }

    @Override
    public boolean isProgressEnabled() {
        return true;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setToolbarStyle(R.mipmap.back_nor, -1);
        // The profile extra must be present, and its kind and auth status must be numeric strings,
        // or the parsing below throws.
        info = (UserProfile)getIntent().getSerializableExtra(UserProfile.class.getName());
        category = Integer.parseInt(info.getKind());
        titleView = (TextView)findViewById(R.id.textView0);
        // Status 1 goes straight to the open page and returns, so no views are bound and no
        // request is sent. Statuses 2 and 3 hide button1 and show fixed messages. Status 4 shows
        // the reject text with the remark formatted in as HTML. Any other value keeps the layout's
        // title.
        switch (Integer.parseInt(info.getAuthStatus())){
            case 1:
                goToOpenPage();
                return;
            case 2:
                findViewById(R.id.button1).setVisibility(View.GONE);
                titleView.setText(getString(R.string.INFO_AUTH));
                break;
            case 3:
                findViewById(R.id.button1).setVisibility(View.GONE);
                titleView.setText(getString(R.string.INFO_AUTHIMG));
                break;
            case 4:
                titleView.setText(Html.fromHtml(getString(R.string.INFO_AUTH_REJECT, info.getRemark())));
                break;
        }

        contentView = (TextView)findViewById(R.id.editText1);
        subtitleView = (TextView)findViewById(R.id.textView0_1);
        photo1 = (SimpleDraweeView)findViewById(R.id.imageView1);
        photo2 = (SimpleDraweeView)findViewById(R.id.imageView2);
        photo3 = (SimpleDraweeView)findViewById(R.id.imageView3);
        photo4 = (SimpleDraweeView)findViewById(R.id.imageView4);


        // Category 1 picks element 0; a category outside the array's range throws.
        showTitle(getResources().getStringArray(R.array.saa_open_info)[category - 1]);
        onRequestEmpty();
    }

    @Override
    public void onRequestEmpty() {
        super.onRequestEmpty();
        // The three checks are independent, so a profile of none of these subtypes sends no
        // request and fillInfo never runs.
        if(info instanceof Tariff){
            sendRequest(new ShopInfoRequest(info.getId()), null, 0);
        }
        if(info instanceof PersonInfo){
            sendRequest(new AgentInfoRequest(info.getId()), null, 0);
        }
        if(info instanceof CompanyInfo){
            sendRequest(new RegionDetailRequest(info.getId()), null, 0);
        }
    }

    void fillInfo(){
        contentView.setText(info.getName());
        // Joins province, city and district with no separator; the profile's location must not be
        // null.
        subtitleView.setText(info.getLocation().getProvince() + info.getLocation().getCity() + info.getLocation().getDistrict());
        ((TextView)findViewById(R.id.textView)).setText(getResources().getStringArray(R.array.saa_open_name)[category - 1]);
        // Only category 1 shows the class row, and it casts the profile to Tariff, so a category 1
        // record of another type throws.
        switch (category){
            case 1:
                findViewById(R.id.class_layout).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.textView1_0)).setText(((Tariff)info).getProfile().getName());
                break;
        }


        // Each empty value hides its image row; only the others are shown.
        if(TextUtils.isEmpty(info.getAvatarUrl())){
            findViewById(R.id.img_layout1).setVisibility(View.GONE);
        }else{
            // A non-empty value is parsed as an image URI; the next three rows do the same with
            // getPhone, getEmail and getAddress into photo2 to photo4.
            photo1.setImageURI(Uri.parse(info.getAvatarUrl()));
        }

        if(TextUtils.isEmpty(info.getPhone())){
            findViewById(R.id.img_layout2).setVisibility(View.GONE);
        }else{
            photo2.setImageURI(Uri.parse(info.getPhone()));
        }

        if(TextUtils.isEmpty(info.getEmail())){
            findViewById(R.id.img_layout3).setVisibility(View.GONE);
        }else{
            photo3.setImageURI(Uri.parse(info.getEmail()));
        }

        if(TextUtils.isEmpty(info.getAddress())){
            findViewById(R.id.img_layout4).setVisibility(View.GONE);
        }else{
            photo4.setImageURI(Uri.parse(info.getAddress()));
        }
    }

    public void Click(View v) {
        switch (v.getId()){
            case R.id.imageView1:
            case R.id.imageView2:
            case R.id.imageView3:
            case R.id.imageView4:
                // An image tap only records which view was tapped; nothing else reacts to it here.
                clickedImageId = v.getId();
                break;
            case R.id.button1:
                goToOpenPage();
                break;
        }

    }

    void goToOpenPage(){
        // Reuses this screen's intent, so OpenSAA gets the same profile extra; this screen then
        // ends through finishActivity, so back does not return to it.
        Intent intent = getIntent();
        intent.setClass(this, OpenSAA.class);
        startActivity(intent);
        finishActivity();
    }

    @Override
    public void onRequestSuccess(Request request) {
        super.onRequestSuccess(request);

        // The response replaces the profile according to the request type, while category keeps
        // the value read from the first profile.
        if(request instanceof AgentInfoRequest){
            info = ((AgentInfoRequest) request).getAgent();
        }

        if(request instanceof RegionDetailRequest){
            info = ((RegionDetailRequest) request).getRegion();
        }

        if(request instanceof ShopInfoRequest){
            info = ((ShopInfoRequest) request).getShop();
        }

        fillInfo();

        // Pushes the fresh record into any live detail screen of the same kind, then tells Main to
        // switch. Codes 2, 4 and 6 go with shop, agent and area. A destroyed Main is skipped.
        Main main = (Main) MyApplication.getInstance().findActivity(Main.class.getName());
        switch (category){
            case 1: {
                ActivityCallback shopInfo = MyApplication.getInstance().findActivity(ShopInfo.class.getName());
                // Each case casts info to the subtype its request returns, so category must agree
                // with the profile's real type.
                if(shopInfo != null && shopInfo instanceof ShopInfo){
                    ((ShopInfo)shopInfo).setShop((Tariff)info);
                }
                if(main != null) main.forwardToWealth(2, info);
                break;
            }
            case 2: {
                ActivityCallback agentInfo = MyApplication.getInstance().findActivity(AgentInfo.class.getName());
                if(agentInfo != null && agentInfo instanceof AgentInfo){
                    ((AgentInfo)agentInfo).setAgent((PersonInfo) info);
                }
                if(main != null) main.forwardToWealth(4, info);
                break;
            }
            case 3: {
                ActivityCallback areaInfo = MyApplication.getInstance().findActivity(AreaInfo.class.getName());
                if(areaInfo != null && areaInfo instanceof AreaInfo){
                    ((AreaInfo)areaInfo).setArea((CompanyInfo)info);
                }
                if(main != null) main.forwardToWealth(6, info);
                break;
            }
        }
    }
}
