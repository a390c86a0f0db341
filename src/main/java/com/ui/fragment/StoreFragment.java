/*
 * Store page: a pull-to-refresh screen with a grid of up to ten hot categories and a list of
 * stores showing badges, address and distance. All data comes from one SpParser request. It is
 * sent on first view creation, by loadIfEmpty when both lists are empty, and on a pull down or
 * pull up. onRequestSuccess caps the grid at ten items and fills the list. It hides the hot
 * section when there are no stores, then ends the refresh. Distances use the position from
 * updateLocation or, until one arrives, the host Main activity's current position.
 */
package com.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.jlt.benbsc.R;
import com.model.Category;
import com.model.Tariff;
import com.ui.GoodsDetail.RoundedCornersTransformation;
import com.ui.activity.IBrower;
import com.ui.activity.Main;
import com.ui.activity.Scaner;
import com.ui.activity.wealth.shop.MoreHotStores;
import com.ui.activity.wealth.shop.StoreClassDetails;
import com.app.net.request.SpParser;
import app.net2.Request;
import org.cj.bean.Account;
import org.cj.error.ApiException;
import org.ixsario.layout.PullToRefreshLayout;
import ui.fragment.BaseFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 商铺界面
 */
public class StoreFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshLayout.OnHeaderRefreshListener, PullToRefreshLayout.OnFooterRefreshListener{
    PullToRefreshLayout refreshLayout;
    LinearLayout hotLayout;
    TextView hotDivider;
    ImageView scanButton;
    Button classButton;
    GridView storeGrid;
    ListView storeList;
    TextView loadMoreText;
    HotStoreGridAdapter gridAdapter;
    StoreListAdapter listAdapter;

    /**
     * Both lists start empty so the adapters count 0 before the first reply. Each successful reply
     * replaces them rather than adding to them.
     */
    List<Category> hotStores=new ArrayList<Category>();
    List<Tariff> stores=new ArrayList<Tariff>();
    /**
     * location is the last value from updateLocation. itemLocation is scratch space that the list
     * adapter overwrites with each row's store position.
     */
    LatLng location,itemLocation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_store,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout= (PullToRefreshLayout) view.findViewById(R.id.pull);
        hotLayout= (LinearLayout) view.findViewById(R.id.layout_remen);
        hotDivider= (TextView) view.findViewById(R.id.remen_line);
        scanButton= (ImageView) view.findViewById(org.cj.R.id.imageView);
        classButton= (Button) view.findViewById(R.id.button1);
        storeGrid= (GridView) view.findViewById(R.id.gridView);
        // This fragment is the item listener for both the grid and the list; onItemClick tells
        // them apart by the parent's view id.
        storeGrid.setOnItemClickListener(this);
        storeList= (ListView) view.findViewById(R.id.listView2);
        storeList.setOnItemClickListener(this);
        loadMoreText= (TextView) view.findViewById(R.id.loading_more2);
        loadMoreText.setOnClickListener(this);
        classButton.setOnClickListener(this);
        scanButton.setOnClickListener(this);

        gridAdapter=new HotStoreGridAdapter(view.getContext());
        gridAdapter.setItems(hotStores);
        storeGrid.setAdapter(gridAdapter);
        listAdapter=new StoreListAdapter(view.getContext());
        listAdapter.setStores(stores);
        storeList.setAdapter(listAdapter);
        refreshLayout.setPullToRefresh(true);
        refreshLayout.setOnHeaderRefreshListener(this);
        refreshLayout.setOnFooterRefreshListener(this);
        // firstLoad keeps the visible request to the first view creation; later recreations of
        // the view rely on loadIfEmpty or refresh.
        if(firstLoad){
            sendRequest(new SpParser(), null, hasSavedState()? -1:0);
            firstLoad=false;
        }
    }
    /**
     * An instance field, so it keeps its value across view recreation for as long as this fragment
     * instance lives.
     */
    boolean firstLoad=true;

    /**
     * Called when the pager selects page 0. Both lists are empty before any reply, and also after
     * a reply that carried neither categories nor stores, so either case sends a new request.
     */
    public void loadIfEmpty(){
        if(hotStores.size()==0&&stores.size()==0){
            sendRequestQuietly(new SpParser(), null, hasSavedState()? -1:0);
        }
    }
    @Override
    public void onClick(View v) {
        // Each of the three clickable views opens its own activity; the category button also
        // passes "ss" as "2".
        switch (v.getId()){
            case R.id.button1:{
                startActivity(new Intent(getActivity(), StoreClassDetails.class).putExtra("ss", "2"));
                break;
            }
            case org.cj.R.id.imageView:{
                startActivity(new Intent(getActivity(), Scaner.class));
                break;
            }
            case R.id.loading_more2:{
                startActivity(new Intent(getActivity(), MoreHotStores.class));
                break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()){
            case R.id.listView2:{
                // A list item passes the store at that index of the stores field, plus the fixed
                // value 34 under IBrower's simple name.
                startActivity(new Intent(getContext(),IBrower.class).putExtra(Account.class.getSimpleName(),stores.get(position)).putExtra(IBrower.class.getSimpleName(),34));
                break;
            }
            case R.id.gridView:{
                // Grid items pass the full category and its position; position indexes the items
                // the grid shows, which an empty reply leaves as they were.
                startActivity(new Intent(getActivity(), StoreClassDetails.class).putExtra("class1_id", (Category) gridAdapter.getItem(position)).putExtra("index", position));
                break;
            }
        }
    }

    @Override
    public void onRequestSuccess(Request request) {
        super.onRequestSuccess(request);
        if(request instanceof SpParser){
            // Both fields are replaced before the size checks, even when the reply lists are
            // empty.
            hotStores=((SpParser) request).getClasses();
            stores=((SpParser) request).getShops();
            // An empty category list leaves the grid showing whatever it held before.
            if(hotStores.size()>0){
                // The grid holds at most ten categories. For example, 7 categories are shown as
                // they are, 10 are still under 11 and shown whole, and 15 are cut to the first 10
                // copied into temp.
                if(hotStores.size()<11){
                    gridAdapter.setItems(hotStores);
                    gridAdapter.notifyDataSetChanged();
                }else{
                    List<Category> temp=new ArrayList<Category>();
                    for(int i=0;i<10;i++){
                        temp.add(hotStores.get(i));
                    }
                    gridAdapter.setItems(temp);
                    gridAdapter.notifyDataSetChanged();
                }
            }
             // The hot section's visibility follows the store list, not the category list: no
             // stores hides hotLayout and hotDivider.
             if(stores.size()>0){
                listAdapter.setStores(stores);
                listAdapter.notifyDataSetChanged();
                hotLayout.setVisibility(View.VISIBLE);
                hotDivider.setVisibility(View.VISIBLE);
            }else{
                 hotLayout.setVisibility(View.GONE);
                 hotDivider.setVisibility(View.GONE);
             }
            // Runs after every SpParser success, including loads that no pull started.
            refreshLayout.refreshSuccess();
        }
    }

    @Override
    public void onRequestError(Request request, Throwable error) {
        if(error instanceof ApiException)
            super.onRequestError(request,error);
        // Runs for every error, of any type and for any request.
        refreshLayout.refreshFailed();
    }

    @Override
    public void onRefresh(PullToRefreshLayout view) {
        // The header and footer pulls send the same full request; nothing here tracks a page, so
        // load more fetches the same content again.
        sendRequestQuietly(new SpParser(),null,-1);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout view) {
        sendRequestQuietly(new SpParser(),null,-1);
    }

    public void updateLocation(LatLng location){
        this.location=location;
        // Only the list is redrawn, because each row's distance is computed in getView from
        // getCurrentLocation.
        listAdapter.notifyDataSetChanged();
    }
    public LatLng getCurrentLocation(){
        // Falls back to the host activity's current position when no update has arrived; this
        // requires the host to be Main.
        return location==null?( (Main)getActivity()).getCurrentLatLng():location;
    }

    /**
     * 类别宫格（最多显示10个）
     */
    public class HotStoreGridAdapter extends BaseAdapter{
        /**
         * Null until setItems is called; onViewCreated sets it before attaching the adapter.
         */
        List<Category> items=null;
        Context context=null;

        public HotStoreGridAdapter(Context context){
            this.context=context;
        }

        public void setItems(List<Category> items){
            this.items=items;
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
            if(convertView==null)convertView=View.inflate(context,R.layout.item_store_grid,null);
            ImageView img= (ImageView) convertView.findViewById(R.id.img);
            // The image load is skipped when the URL is empty.
            if(!"".equals(items.get(position).getImg()))
                Glide.with(getActivity()).load(items.get(position).getImg()).into(img);
            return convertView;
        }
    }

    /**
     * 商铺列表
     */
    public class StoreListAdapter extends BaseAdapter{
        List<Tariff> stores=null;
        Context context=null;
        /**
         * Formats to one decimal place; for example 1.2345 km becomes "1.2".
         */
        DecimalFormat distanceFormat=new DecimalFormat("0.0");

        public StoreListAdapter(Context context){
            this.context=context;
        }

        public void setStores(List<Tariff> stores){
            this.stores=stores;
        }
        @Override
        public int getCount() {
            return stores.size();
        }

        @Override
        public Object getItem(int position) {
            return stores.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView==null)convertView=View.inflate(context,R.layout.item_store_list,null);
            ImageView img= (ImageView) convertView.findViewById(R.id.img);
            TextView putong= (TextView) convertView.findViewById(R.id.putong);
            TextView isVip= (TextView) convertView.findViewById(R.id.is_vip);
            TextView isJifen= (TextView) convertView.findViewById(R.id.is_jifen);
            TextView name= (TextView) convertView.findViewById(R.id.name);//店名
            TextView bk= (TextView) convertView.findViewById(R.id.bk);//简介
            TextView addr= (TextView) convertView.findViewById(R.id.address);//地址
            TextView distance= (TextView) convertView.findViewById(R.id.dis);//距离
            Tariff item=stores.get(position);
            if(!"".equals(item.getImageUrl())){
                Glide.with(getActivity()).load(item.getImageUrl()).placeholder(R.mipmap.net).transform(
                        new RoundedCornersTransformation(this.context, 5)).into(img);
            }
            // Only the value "2" hides the badge; any other value, including null, shows it. The
            // points badge below follows the same rule.
            if("2".equals(item.getVip())){
                isVip.setVisibility(View.GONE);
            }else{
                isVip.setVisibility(View.VISIBLE);
            }
            if("2".equals(item.getJifen())){
                isJifen.setVisibility(View.GONE);
            }else{
                isJifen.setVisibility(View.VISIBLE);
            }
            // The plain badge shows only when both other badges are hidden, for example when vip
            // and jifen are both "2".
            if(View.GONE==isVip.getVisibility()&&View.GONE==isJifen.getVisibility())
            putong.setVisibility(View.VISIBLE);
            else putong.setVisibility(View.GONE);
            name.setText(item.getName());
            // The brief text and the address are prefixed with string resources. Every store must
            // have a non-null location for the address and coordinates to be read.
            bk.setText(getResources().getString(R.string.jian_jie) + item.getRemark());
            addr.setText(getResources().getString(R.string.di_zhi) + item.getLocation().getAddress());
            // Rebuilt for each row, so the shared field always holds the coordinates of the store
            // just bound.
            itemLocation=new LatLng(item.getLocation().getLatitude(),item.getLocation().getLongitude());
            LatLng temp=getCurrentLocation();
            // A distance is shown only when a user position is known and the store's latitude is
            // not 0.0; otherwise the unknown string is shown. The meters from
            // calculateLineDistance are divided by 1000, so 2500 m shows as "2.5km".
            if(temp!=null&&itemLocation.latitude!=0.0){
		distance.setText(distanceFormat.format(AMapUtils.calculateLineDistance(temp, itemLocation) / 1000.0f) + "km");
            }else distance.setText(R.string.unknow);
            return convertView;
        }
    }
}
