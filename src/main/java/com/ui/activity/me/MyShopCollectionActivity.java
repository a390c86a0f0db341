/*
 * Lists the user's collected shops in a pull-to-refresh list and pages them through
 * CollectListRequest, using the PageParams held here. A refresh resets the start id and a
 * load-more sets it past the rows already held. Each response either replaces or extends the
 * shared items list, depending on whether the page is the first. LocationHelper pushes the current
 * position into location, and each row's distance is measured from it when the row is bound.
 */
package com.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import app.net2.Request;
import com.bumptech.glide.Glide;
import com.jlt.benbsc.R;
import com.model.PageParams;
import com.model.Tariff;
import com.app.net.request.CollectListRequest;
import com.ui.GoodsDetail.RoundedCornersTransformation;
import com.ui.activity.BaseActivity;
import com.ui.activity.IBrower;
import com.ui.adapter.BaseHolderAdapter;
import com.ui.adapter.BaseViewHolder;
import com.utils.location.LocationHelper;

import org.cj.bean.Account;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import v.Widget.listview.PullListView;
import v.Widget.listview.RefreshListView;

/**
 * 我的店铺收藏
 */
public class MyShopCollectionActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        LocationHelper.LocationListener,
        RefreshListView.OnRefreshListener {
    PullListView listView;
    ShopAdapter adapter;

    /**
     * One list is shared with the adapter: it is handed over at construction and passed again
     * through setItems after each response.
     */
    List<Tariff> items = new ArrayList<>();
    /**
     * Paging state sent with every CollectListRequest; isFirstPage decides whether a response
     * replaces or extends items.
     */
    PageParams request = new PageParams();

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_my_shop_collection;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        setToolbarStyle(R.mipmap.back_nor,-1);
        setTitle(R.string.shop_collection);

        listView = (PullListView) findViewById(R.id.listView);
        listView.setPullRefreshEnable(true);
        listView.setIListViewListener(this);
        listView.setOnItemClickListener(this);

        adapter = new ShopAdapter(this, items);
        listView.setAdapter(adapter);
        listView.setRefreshState(1, null);

        // Location updates arrive in onLocationChanged until onDestroy stops the helper.
        LocationHelper.getInstance().start(this, this);
    }


    @Override
    public void onRequestSuccess(Request result) {
        super.onRequestSuccess(result);
        if (result instanceof CollectListRequest) {
            CollectListRequest request = (CollectListRequest) result;
            // On the first page the old rows are dropped, so a refresh replaces the list instead
            // of adding duplicates.
            if (this.request.isFirstPage()) {
                items.clear();
            }
            items.addAll(request.getCollectList());

            // The test is on the total held, not on the page size: a first page of 7 leaves
            // load-more off, while 12 turns it on.
            listView.setPullLoadEnable(items.size() >= 10);
            if (this.request.isFirstPage()) {
                listView.stopRefresh(true, null);
            } else {
                listView.stopLoadMore();
                int size = request.getCollectList().size();
                // Only a later page can be empty here, and that shows the no-more-data toast.
                if (size == 0)
                    showToastByIdSticky(R.string.no_more_data, false);
            }
            adapter.setItems(items);

        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 跳转到店铺展示界面
        if (position == 0) return;
        // List positions run one ahead of items and position 0 holds no item, so position 3 opens
        // items[2].
        Intent intent = new Intent(this, IBrower.class);
        intent.putExtra(Account.class.getSimpleName(), items.get(position - 1));
        intent.putExtra(IBrower.class.getSimpleName(), 34);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        request.resetStartId();
        // Load-more stays off until the response decides again, so no load-more request can
        // overlap the refresh.
        listView.setPullLoadEnable(false);
        sendRequest(new CollectListRequest(request, ""), null, -1);

    }

    @Override
    public void onLoadMore() {
        // Start id is one past the rows held, as a string: with 20 items it becomes "21".
        request.setStartId(String.valueOf(items.size() + 1));
        sendRequest(new CollectListRequest(request, ""), null, -1);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocationHelper.getInstance().stop();
    }

    class ShopAdapter extends BaseHolderAdapter {
        /**
         * One decimal place, so 1.53 km shows as "1.5".
         */
        DecimalFormat df = new DecimalFormat("0.0");

        public ShopAdapter(Context context, List<Tariff> items) {
            super(context, items);
        }

        @Override
        public View createView(int postion) {
            return inflater.inflate(R.layout.item_store_list, null);
        }

        class ShopViewHolder extends BaseViewHolder {
            TextView isVipText;
            TextView isJifenText;
            TextView nameText;
            TextView bkText;
            TextView addressText;
            TextView putongText;
            TextView distanceText;
            ImageView imageView;


            public ShopViewHolder(View itemView) {
                super(itemView);
                isVipText = (TextView) itemView.findViewById(R.id.is_vip);
                isJifenText = (TextView) itemView.findViewById(R.id.is_jifen);
                nameText = (TextView) itemView.findViewById(R.id.name);
                bkText = (TextView) itemView.findViewById(R.id.bk);
                addressText = (TextView) itemView.findViewById(R.id.address);
                putongText = (TextView) itemView.findViewById(R.id.putong);
                distanceText = (TextView) itemView.findViewById(R.id.dis);
                imageView = (ImageView) itemView.findViewById(R.id.img);

            }

            @Override
            public View getItemView() {
                return itemView;
            }
        }

        public BaseViewHolder onCreateViewHolder(View itemView) {
            return createViewHolder(itemView);
        }

        /**
         * Returns ShopViewHolder, so the cast in bindView always holds for holders made here.
         */
        public ShopViewHolder createViewHolder(View itemView) {
            return new ShopViewHolder(itemView);
        }

        @Override
        public void bindView(BaseViewHolder holder, int position) {
            bindItem((ShopViewHolder) holder, position);

        }

        public void bindItem(ShopViewHolder holder, int position) {
            Tariff store = (Tariff) getItem(position);


            // Both flags must be integer strings; null or text throws NumberFormatException and
            // the row is not bound.
            int vip = Integer.parseInt(store.getVip());
            int jifen = Integer.parseInt(store.getJifen());


            // vip=1 shows the vip tag and jifen=1 the jifen tag, and both can show together. The
            // plain tag shows only when both are 2, so vip=2 with jifen=0 shows no tag.
            holder.isVipText.setVisibility(vip == 1 ? View.VISIBLE : View.GONE);
            holder.isJifenText.setVisibility(jifen == 1 ? View.VISIBLE : View.GONE);
            holder.putongText.setVisibility(vip == 2 && jifen == 2 ? View.VISIBLE : View.GONE);

            holder.nameText.setText(store.getName());


            holder.bkText.setText(context.getString(R.string.dz, store.getRemark()));
            holder.addressText.setText(context.getString(R.string.address02, store.getLocation().getAddress()));

            Glide.with(context).load(store.getImageUrl()).placeholder(R.mipmap.net).transform(new RoundedCornersTransformation(context, 5))
                    .into(holder.imageView);//设置图标

            LatLng latLng = new LatLng(store.getLocation().getLatitude(), store.getLocation().getLongitude());
            // A distance shows only once a fix exists and the store has nonzero latitude and
            // longitude. AMapUtils gives metres, so 1530 m becomes 1.53, shown as "1.5km".
            // Otherwise the row reads unknown.
            if (location != null && latLng.latitude != 0 && latLng.longitude != 0) {
                float dis = AMapUtils.calculateLineDistance(location, latLng) / 1000.0f;
                holder.distanceText.setText(df.format(dis) + "km");
            } else {
                holder.distanceText.setText(R.string.unknow);
            }
        }


    }

    /**
     * Null until the first fix, and bindItem treats null as an unknown distance.
     */
    LatLng location;

    @Override
    public void onLocationChanged(LatLng location) {
        this.location = location;
        // The adapter is told its data changed, so rows are bound again and read the new location.
        adapter.notifyDataChanged();
    }
}
