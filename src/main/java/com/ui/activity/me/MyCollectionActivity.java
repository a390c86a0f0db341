/*
 * Shows the user's collection as a plain list of names. Opening the screen sends one
 * CollectListRequest. On success the returned Tariff list replaces items and the adapter rows are
 * rebuilt from their names. Tapping a row opens IBrower with the Tariff at that position.
 */
package com.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.net2.Request;

import com.app.net.request.CollectListRequest;
import com.jlt.benbsc.R;
import com.model.AppSettings;
import com.model.Tariff;
import com.ui.activity.BaseActivity;
import com.ui.activity.IBrower;

import org.cj.bean.Account;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Handler whose messages go to a MyCollectionHandlerCallback built with this activity.
     */
    Handler handler = new Handler(new MyCollectionHandlerCallback(this));
    List<Tariff> items = new ArrayList<>();
    ArrayAdapter<String> adapter;

    @Override
    public int getTitleResId() {
        return R.string.my_collection;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    public void initViews(Bundle state) {
        super.initViews(state);
        setToolbarStyle(R.mipmap.back_nor, -1);
        ListView listView = (ListView) findViewById(R.id.listView);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        AppSettings paging = new AppSettings();
        paging.resetStartId();
        // A fresh AppSettings with its start id reset is the paging argument, and only this one
        // request is sent here.
        sendRequest(new CollectListRequest(paging, ""), null, 0);
    }

    @Override
    public void onRequestSuccess(Request request) {
        super.onRequestSuccess(request);
        if (request instanceof CollectListRequest) {
            // The adapter is cleared first, so a repeated success does not append duplicates. Rows
            // are then added in the same order as items, so an adapter position is also an index
            // into items, which onItemClick depends on.
            items = ((CollectListRequest) request).getCollectList();
            adapter.clear();
            for (Tariff item : items) {
                adapter.add(item.getName());
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The selected Tariff is passed under the Account simple-name key, next to the fixed
        // IBrower extra value 34.
        startActivity(new Intent(this, IBrower.class)
                .putExtra(Account.class.getSimpleName(), items.get(position))
                .putExtra(IBrower.class.getSimpleName(), 34));
    }
}
