/*
 * Lists the shops, agents or areas of the Order held by the application in a grid and opens the
 * one tapped. The kind comes from a numeric string extra (1 shops, 2 agents, 3 areas), which also
 * picks the title from the saa array. Tapping an item opens its detail screen with that item,
 * keyed by its subtype's class name. Tapping the slot just past the list opens OpenExplain and
 * closes this screen.
 */
package com.ui.activity.wealth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import app.main.MyApplication;

import app.net2.Request;
import com.jlt.benbsc.R;
import com.model.CompanyInfo;
import com.model.Order;
import com.model.PersonInfo;
import com.model.Tariff;
import com.model.UserProfile;
import com.ui.adapter.WealthShopAdapter;
import com.ui.activity.BaseActivity;
import com.ui.activity.wealth.Agent.AgentInfo;
import com.ui.activity.wealth.Area.AreaInfo;
import com.ui.activity.wealth.shop.ShopInfo;

import java.util.ArrayList;
import java.util.List;

public class SAAManager extends BaseActivity implements AdapterView.OnItemClickListener{
    GridView gridView;
    WealthShopAdapter adapter;
    List<UserProfile> items = new ArrayList<UserProfile>();
    int type;
    @Override
    public int getTitleResId() {
        return -1;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_wealth_shop_manager;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The extra is keyed by this class's name and must be a numeric string; a missing or
        // non-numeric value throws.
        type = Integer.parseInt(getIntent().getStringExtra(getClass().getName()));
        super.initViews(savedInstanceState);
        setToolbarStyle(R.mipmap.back_nor, -1);
        // Type 1 uses element 0; a type outside the array's range throws.
        showTitle(getResources().getStringArray(R.array.saa)[type - 1]);

        gridView = (GridView)findViewById(R.id.gridView);
        // Comes from the application's shared value store and must be set for types 1 to 3; any
        // other type leaves the grid empty.
        Order order = (Order)MyApplication.getInstance().getValue(Order.class.getName());
        switch (type){
            case 1:
                items.addAll(order.getShops());
                break;
            case 2:
                items.addAll(order.getAgents());
                break;
            case 3:
                items.addAll(order.getAreas());
                break;
        }
        adapter = new WealthShopAdapter(this, items);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onRequestSuccess(Request request) {
        super.onRequestSuccess(request);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position equal to the item count is the slot after the last item; with three items it
        // is position 3.
        if(position == items.size()){
            // Passes type as an int extra, whereas this screen reads its own type as a string.
            startActivity(new Intent(this, OpenExplain.class).putExtra(OpenExplain.class.getName(), type));
            finishActivity();
        }else{
            switch (type){
                case 1:
                    startActivity(new Intent(this, ShopInfo.class).putExtra(Tariff.class.getName(), items.get(position)));
                    break;
                case 2:
                    startActivity(new Intent(this, AgentInfo.class).putExtra(PersonInfo.class.getName(), items.get(position)));
                    break;
                case 3:
                    startActivity(new Intent(this, AreaInfo.class).putExtra(CompanyInfo.class.getName(), items.get(position)));
                    break;
            }
        }
    }

}
