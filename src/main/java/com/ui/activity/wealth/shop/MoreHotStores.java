/*
 * Shows a pull-to-refresh list of hot stores with each store's distance from the device, and opens
 * a store's page when a row is tapped. initViews wires the list to StoreAdapter, starts location
 * updates and sends the first HotShopListRequest built from the shared paging settings. onRefresh
 * resets the start position and onLoadMore moves it past the stores already held. onRequestSuccess
 * uses the refreshing and loadingMore flags to decide whether to append to stores or replace them.
 * Location fixes are kept in userLocation and trigger a redraw so distances are recomputed;
 * updates stop in onDestroy.
 */
package com.ui.activity.wealth.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.app.net.request.HotShopListRequest;
import app.net2.Request;
import com.bumptech.glide.Glide;
import com.jlt.benbsc.R;
import com.model.AppSettings;
import com.model.Tariff;
import org.cj.error.ApiException;
import org.cj.bean.Account;
import com.ui.GoodsDetail.RoundedCornersTransformation;
import com.ui.activity.BaseActivity;
import com.ui.activity.IBrower;
import com.utils.location.LocationHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import v.Widget.listview.PullListView;
import v.Widget.listview.RefreshListView;

public class MoreHotStores extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,
        LocationHelper.LocationListener,RefreshListView.OnRefreshListener {
    PullListView listView;
    StoreAdapter adapter;
    /**
     * The adapter is given this same list through setData, so clearing or adding to it changes
     * what the adapter shows once notifyDataSetChanged is called.
     */
    List<Tariff> stores = new ArrayList<Tariff>();
    LinearLayout emptyLayout;
    /**
     * Set by onRefresh and cleared when the result arrives, so onRequestSuccess knows to close the
     * pull header.
     */
    boolean refreshing = false;
    /**
     * Set by onLoadMore; while true, a result is appended instead of replacing the list.
     */
    boolean loadingMore = false;
    /**
     * Last fix from LocationHelper; while it is null every row shows the unknown-distance text.
     */
    LatLng userLocation;
    /**
     * Scratch value rebuilt for each row in getView, so after a redraw it holds only the last
     * bound row's coordinates.
     */
    LatLng storeLocation;
    /**
     * Paging settings reused by every HotShopListRequest; onRefresh resets its start id and
     * onLoadMore sets it from the number of stores held.
     */
    AppSettings paging = new AppSettings();


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_more_hot_stores;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setToolbarStyle(R.mipmap.back_nor, Color.WHITE);
        listView = (PullListView)findViewById(R.id.listView);
        emptyLayout = (LinearLayout)findViewById(R.id.empty_layout);
        adapter = new StoreAdapter(this);
        adapter.setData(stores);
        listView.setAdapter(adapter);
        listView.setIListViewListener(this);
        listView.setOnItemClickListener(this);
        listView.setPullRefreshEnable(true);
        // Location updates start here and are stopped in onDestroy; each fix redraws the list
        // through onLocationChanged.
        LocationHelper.getInstance().start(this,this);
        // The first load runs only while the list is empty, through sendRequest rather than the
        // quiet variant used by refresh and load-more.
        if (stores.size() == 0){
            this.sendRequest(new HotShopListRequest(paging), null, 0);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position is reduced by one before indexing stores, so row 1 opens stores[0]; the
        // store is put under the Account class's simple name and the number 34 under IBrower's
        // simple name.
        startActivity(new Intent(this, IBrower.class).putExtra(Account.class.getSimpleName(), stores.get(position-1)).putExtra(IBrower.class.getSimpleName(), 34));
    }

    @Override
    public void onRequestSuccess(Request request) {
        super.onRequestSuccess(request);
        List<Tariff> list = ((HotShopListRequest)request).getShopList();
        // Load-more stays enabled only when the page came back full; a page shorter than the page
        // size turns the footer off.
        listView.setPullLoadEnable(list.size() >= this.paging.getPageSize());
        // A load-more result is appended to the existing stores; an empty page shows the no-more
        // toast and leaves the list unchanged.
        if(loadingMore) {
            if(list.size() == 0)
                showToastById(R.string.NO_MORE_INFO);
            this.stores.addAll(list);
            adapter.notifyDataSetChanged();
            listView.stopLoadMore();
            loadingMore = false;
        } else {
            // For a first load or refresh, a non-empty result clears and replaces the stores; an
            // empty result swaps the list for the empty layout.
            if(list.size() > 0) {
                stores.clear();
                this.stores.addAll(list);
                adapter.setData(stores);
                adapter.notifyDataSetChanged();
            } else {
                listView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
            if(refreshing) {
                this.listView.stopRefresh(true, null);
                refreshing = false;
            }
        }
    }

    @Override
    public void onRequestError(Request request, Throwable error) {
        // Only server errors get the base class handling; other failures just end the refresh
        // or load-more spinner.
        if(error instanceof ApiException)
            super.onRequestError(request, error);
        if(refreshing)
            this.listView.stopRefresh(false, error);
        // A failed load-more ends, so the footer can be tapped again and a refresh replaces the
        // list.
        if(loadingMore) {
            listView.stopLoadMore();
            loadingMore = false;
        }
    }

    @Override
    public void onRefresh() {
        // Load-more is off while refreshing and is turned back on by onRequestSuccess only if the
        // new first page is full.
        listView.setPullLoadEnable(false);
        refreshing = true;
        this.paging.resetStartId();
        sendRequestQuietly(new HotShopListRequest(this.paging), null, -1);
    }

    @Override
    public void onLoadMore() {
        loadingMore = true;
        // The next page starts one past the stores held, e.g. with 20 stores loaded the start id
        // is "21".
        this.paging.setStartId(String.valueOf(stores.size()+1));
        sendRequestQuietly(new HotShopListRequest(this.paging), null, -1);
    }

    @Override
    public int getTitleResId() {
        return R.string.rmdp;
    }

    @Override
    public void onLocationChanged(LatLng latLng) {
        userLocation = latLng;
        // Redrawing makes getView recompute every visible row's distance against the new fix.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocationHelper.getInstance().stop();
    }

    /**
     * Binds one store per row from the activity's own list and reads the activity's userLocation
     * each time a row is drawn.
     */
    public class StoreAdapter extends BaseAdapter {
        List<Tariff> items = null;
        /**
         * Formats the kilometre distance with one decimal place.
         */
        DecimalFormat distanceFormat = new DecimalFormat("0.0");
        Context context;

        public StoreAdapter(Context context){
            this.context = context;
        }

        public void setData(List<Tariff> items){
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when there is no recycled one; the badges, texts and
            // distance below are set again on every call.
            if(convertView == null){
                convertView = View.inflate(context, R.layout.item_store_list, null);
            }

            ImageView img = (ImageView)convertView.findViewById(R.id.img);
            TextView putong = (TextView)convertView.findViewById(R.id.putong);
            TextView isVip = (TextView)convertView.findViewById(R.id.is_vip);
            TextView isJifen = (TextView)convertView.findViewById(R.id.is_jifen);
            TextView name = (TextView)convertView.findViewById(R.id.name);
            TextView description = (TextView)convertView.findViewById(R.id.bk);
            TextView address = (TextView)convertView.findViewById(R.id.address);
            TextView distance = (TextView)convertView.findViewById(R.id.dis);

            Tariff store = items.get(position);
            // Only a non-empty URL is loaded, with a placeholder while it arrives and corners
            // rounded by 5.
            if(!"".equals(store.getImageUrl())) {
                Glide.with(MoreHotStores.this).load(store.getImageUrl())
                        .placeholder(R.mipmap.net)
                        .transform(new RoundedCornersTransformation(context,5))
                        .into(img);
            }
            // A value of "2" hides the badge; any other value, null included, shows it.
            if("2".equals(store.getVip())){
                isVip.setVisibility(View.GONE);
            }else{
                isVip.setVisibility(View.VISIBLE);
            }
            if("2".equals(store.getJifen())){
                isJifen.setVisibility(View.GONE);
            }else{
                isJifen.setVisibility(View.VISIBLE);
            }
            // The plain badge shows only when both other badges are hidden, e.g. vip "2" and jifen
            // "2"; if either badge is visible it is hidden.
            if(View.GONE == isVip.getVisibility() && View.GONE == isJifen.getVisibility()){
                putong.setVisibility(View.VISIBLE);
            }else{
                putong.setVisibility(View.GONE);
            }
            name.setText(store.getName());
            description.setText(getResources().getString(R.string.jian_jie)+store.getRemark());
            address.setText(getResources().getString(R.string.di_zhi)+store.getLocation().getAddress());
            if(userLocation != null) {
                // Latitude and longitude both equal to 0.0, compared through their string form,
                // are treated as a store without a position and get the unknown text.
                if("0.0".equals(String.valueOf(store.getLocation().getLatitude())) && "0.0".equals(String.valueOf(store.getLocation().getLongitude()))) {
                    distance.setText("未知");
                } else {
                    storeLocation = new LatLng(store.getLocation().getLatitude(), store.getLocation().getLongitude());
                    // calculateLineDistance returns metres, so dividing by 1000 gives kilometres:
                    // 1234 m becomes 1.234 and is shown as "1.2km".
                    distance.setText(distanceFormat.format(AMapUtils.calculateLineDistance(userLocation, storeLocation) / 1000F) + "km");
                }
            } else
                distance.setText("未知");


            return convertView;
        }
    }
}
