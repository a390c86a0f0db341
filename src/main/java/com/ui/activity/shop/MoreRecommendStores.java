/*
 * Lists recommended shops in a pull-to-refresh list with paging. The first page is requested in
 * initViews; onRefresh resets the query's start id and onLoadMore moves it past the loaded rows,
 * and onRequestSuccess either replaces or appends to stores, which the adapter shares by
 * reference. Tapping a row opens the shop in IBrower, and location updates from LocationHelper
 * redraw the rows until onDestroy stops it.
 */
package com.ui.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.app.net.request.ShopRecommendRequest;
import com.bumptech.glide.Glide;
import com.jlt.benbsc.R;
import com.model.AppSettings;
import com.model.Tariff;
import com.ui.GoodsDetail.RoundedCornersTransformation;
import com.ui.activity.BaseActivity;
import com.ui.activity.IBrower;
import com.utils.location.LocationHelper;

import app.net2.Request;

import java.util.ArrayList;
import java.util.List;

import org.cj.error.ApiException;
import org.cj.bean.Account;

import v.Widget.listview.PullListView;
import v.Widget.listview.RefreshListView;

public class MoreRecommendStores extends BaseActivity implements AdapterView.OnItemClickListener, LocationHelper.LocationListener, RefreshListView.OnRefreshListener {

    PullListView listView;
    StoreAdapter adapter;
    /**
     * The same list object is handed to the adapter, so changes here show after
     * notifyDataSetChanged.
     */
    List<Tariff> stores = new ArrayList<>();
    LatLng location;
    LinearLayout emptyLayout;
    /**
     * Tells onRequestSuccess and onRequestError whether the reply belongs to a load-more or to a
     * refresh.
     */
    boolean loadingMore = false;
    /**
     * Paging query shared by every ShopRecommendRequest; its start id and page size drive the
     * load-more state.
     */
    AppSettings query = new AppSettings();

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_more_hot_stores;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setToolbarStyle(R.mipmap.back_nor, -1);
        listView = (PullListView) findViewById(R.id.listView);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        adapter = new StoreAdapter(this);
        adapter.setData(stores);
        listView.setAdapter(adapter);
        listView.setIListViewListener(this);
        listView.setOnItemClickListener(this);
        listView.setPullRefreshEnable(true);
        LocationHelper.getInstance().start(this,this);// 定位
        // Request only when no rows are loaded yet.
        if (0 == stores.size()) {
            sendRequest(new ShopRecommendRequest(query), null, 0);

        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long itemId) {
        // The list position is one ahead of the stores index, so position 1 opens stores.get(0);
        // the shop and the value 34 go to IBrower as extras.
        startActivity(new Intent(this, IBrower.class).putExtra(Account.class.getSimpleName(), stores.get(pos - 1)).putExtra(IBrower.class.getSimpleName(), 34));
    }

    @Override
    public void onRequestSuccess(Request request) {
        super.onRequestSuccess(request);
        List<Tariff> lstData = ((ShopRecommendRequest) request).getShopList();
        // Load-more appends the page and shows a no-more toast on an empty page; a refresh
        // replaces the list.
        if (loadingMore) {
            if (0 == lstData.size()) {

                showToastById(R.string.NO_MORE_INFO);
            }
            stores.addAll(lstData);
        } else {
            stores.clear();
            stores.addAll(lstData);
            // Load-more stays enabled only after a full first page: with a page size of 10, 10
            // rows allow it and 7 do not.
            listView.setPullLoadEnable(stores.size() >= query.getPageSize());
        }
        adapter.setData(stores);
        // Ends whichever indicator the request started.
        if (loadingMore) {
            listView.stopLoadMore();
        } else {
            listView.stopRefresh(true, null);
        }
    }

    @Override
    public void onRequestError(Request request, Throwable exception) {
        // Only API errors reach the base handler; other failures just end the indicator, with the
        // exception passed to stopRefresh.
        if (exception instanceof ApiException) {
            super.onRequestError(request, exception);

        }
        if (loadingMore)
            listView.stopLoadMore();
        else
            listView.stopRefresh(false, exception);
    }

    @Override
    public void onRefresh() {
        // Load-more stays off until the refreshed first page shows whether more exist.
        listView.setPullLoadEnable(false);
        loadingMore = false;
        query.resetStartId();
        sendRequestQuietly(new ShopRecommendRequest(query), null, -1);
    }

    @Override
    public void onLoadMore() {
        loadingMore = true;
        // Start id is one past the rows held: with 20 stores loaded the next page starts at "21".
        query.setStartId(String.valueOf(stores.size() + 1));
        sendRequestQuietly(new ShopRecommendRequest(query), null, -1);
    }

    /**
     * Binds Tariff rows to item_store_list views; items is whatever list setData last received.
     */
    public class StoreAdapter extends BaseAdapter {
        Context context;
        List<Tariff> items = null;

        public StoreAdapter(Context context) {
            this.context = context;
        }

        public void setData(List<Tariff> data) {
            items = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int pos) {
            return items.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int pos, View view, ViewGroup parent) {

            // Recycled views are reused, but their children are looked up again on each call.
            if (null == view) {
                view = View.inflate(context, R.layout.item_store_list, null);
            }
            ImageView img = (ImageView) view.findViewById(R.id.img);
            TextView putong = ((TextView) view.findViewById(R.id.putong));
            TextView isVip = (TextView) view.findViewById(R.id.is_vip);
            TextView isJiFen = (TextView) view.findViewById(R.id.is_jifen);
            TextView name = (TextView) view.findViewById(R.id.name);
            TextView bk = (TextView) view.findViewById(R.id.bk);
            TextView address = (TextView) view.findViewById(R.id.address);
            TextView dis = (TextView) view.findViewById(R.id.dis);
            Tariff store = items.get(pos);
            // The image loads with rounded corners only when the URL is not empty.
            if (!"".equals(store.getImageUrl())) {
                Glide.with(MoreRecommendStores.this).load(store.getImageUrl()).placeholder(R.mipmap.net).transform(new RoundedCornersTransformation(context, 5)).into(img);
            }
            // A value of "2" hides the tag; any other value, including null, shows it.
            if ("2".equals(store.getVip())) {
                isVip.setVisibility(View.GONE);
            } else {
                isVip.setVisibility(View.VISIBLE);
            }
            if ("2".equals(store.getJifen())) {
                isJiFen.setVisibility(View.GONE);
            } else {
                isJiFen.setVisibility(View.VISIBLE);
            }
            // The putong label shows only when both tags are hidden.
            if (View.GONE == isVip.getVisibility() && View.GONE == isJiFen.getVisibility()) {
                putong.setVisibility(View.VISIBLE);
            } else {
                putong.setVisibility(View.GONE);
            }
            name.setText(store.getName());
            bk.setText(getResources().getString(R.string.jian_jie) + store.getRemark());
            address.setText(getResources().getString(R.string.di_zhi) + store.getLocation().getAddress());
            // Distance reads 未知 when both coordinates print as 0.0 or the distance string is
            // empty; otherwise km is appended, so "1.5" shows as "1.5km".
            if ("0.0".equals(String.valueOf(store.getLocation().getLatitude())) && "0.0".equals(String.valueOf(store.getLocation().getLongitude()))) {
                dis.setText("未知");
            } else if ("".equals(store.getLocation().getDistance())) {
                dis.setText("未知");
            } else {
                dis.setText(store.getLocation().getDistance() + "km");
            }

            return view;
        }
    }

    @Override
    public int getTitleResId() {
        return R.string.tjdp;
    }

    @Override
    public void onLocationChanged(LatLng latLng) {
        location = latLng;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Stops the LocationHelper updates started in initViews.
        super.onDestroy();
        LocationHelper.getInstance().stop();
    }
}
