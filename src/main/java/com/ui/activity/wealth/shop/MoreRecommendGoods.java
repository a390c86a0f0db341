/*
 * Shows recommended goods from a single IndexGoodsRequest, two to a row under a pull-to-refresh
 * header. initViews binds an empty list to the adapter and sends the first request; onRefresh
 * sends the same request again. onRequestSuccess replaces the goods list with the parsed one and
 * passes it to the adapter, or shows the empty layout when the result is empty. onRefresh switches
 * load-more off and onLoadMore does nothing, so the list holds what the latest request returned.
 */
package com.ui.activity.wealth.shop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.net.request.IndexGoodsRequest;
import app.net2.Request;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jlt.benbsc.R;
import com.model.Transaction;
import org.cj.error.ApiException;
import com.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import v.Widget.listview.PullListView;
import v.Widget.listview.RefreshListView;

public class MoreRecommendGoods extends BaseActivity implements View.OnClickListener,RefreshListView.OnRefreshListener {
    PullListView listView;
    MoreRecommendGoodsAdapter adapter;
    List<Transaction> goods = new ArrayList<Transaction>();
    LinearLayout emptyLayout;
    /**
     * Set by onRefresh and cleared once the result arrives, so only a refresh closes the pull
     * header.
     */
    boolean refreshing = false;


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_more_recommend_goods;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setToolbarStyle(R.mipmap.back_nor, Color.WHITE);
        listView = (PullListView) findViewById(R.id.listView);
        emptyLayout = (LinearLayout)findViewById(R.id.empty_layout);
        adapter = new MoreRecommendGoodsAdapter(this);
        adapter.setData(goods);
        listView.setAdapter(adapter);
        listView.setIListViewListener(this);
        listView.setPullRefreshEnable(true);
        // The first load runs only while no goods are held, through sendRequest rather than the
        // quiet variant used by refresh.
        if (goods.size() == 0){
            this.sendRequest(new IndexGoodsRequest(), null, 0);
        }


    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onRequestSuccess(Request request) {
        super.onRequestSuccess(request);
        // The field is replaced by the parsed list, so the adapter is pointed at it again below.
        goods = ((IndexGoodsRequest)request).getGoodList();

        if(goods.size() > 0 ) {
            adapter.setData(goods);
            adapter.notifyDataSetChanged();
        } else {
            // An empty result hides the list and shows the empty layout in its place.
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }

        if(refreshing) {
            listView.stopRefresh(true, null);
            refreshing = false;
        }
    }

    @Override
    public void onRequestError(Request request, Throwable error) {
        // The base class handles only server errors; any failure still closes a running refresh.
        if(error instanceof ApiException)
            super.onRequestError(request, error);
        if(refreshing)
            listView.stopRefresh(false, error);

    }

    @Override
    public void onRefresh() {
        // Load-more stays off because onLoadMore has no request to send.
        listView.setPullLoadEnable(false);
        refreshing = true;
        sendRequestQuietly(new IndexGoodsRequest(), null, -1);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public int getTitleResId() {
        return R.string.jpsp;
    }

    /**
     * Draws two goods per row: row n holds items 2n and 2n+1, so getCount rounds half the item
     * count up, e.g. 7 goods give 3 + 1 = 4 rows.
     */
    public class MoreRecommendGoodsAdapter extends BaseAdapter {
        MoreRecommendGoods outer = MoreRecommendGoods.this;
        List<Transaction> items = null;
        Context context;

        public MoreRecommendGoodsAdapter(Context context){
            this.context = context;
        }

        /**
         * Holds the given list itself, not a copy; each successful result passes the new list in
         * here.
         */
        public void setData(List<Transaction> items){
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size()/2 + items.size()%2;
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
            //列表项中包含了两个自定义物品
            if(convertView == null){
                convertView = View.inflate(context, R.layout.item_recommend_good, null);
            }

            // Index of this row's first item, e.g. row 3 starts at item 6.
            int p = position * 2;
            SimpleDraweeView img1 = (SimpleDraweeView)convertView.findViewById(R.id.img1);
            TextView name1 = (TextView)convertView.findViewById(R.id.name1);
            TextView oriPrice1 = (TextView)convertView.findViewById(R.id.ori_price1);
            TextView oldPrice1 = (TextView)convertView.findViewById(R.id.old_price1);
            img1.setImageURI(Uri.parse(items.get(p).getImageUrl()));
            img1.setOnClickListener(new MoreRecommendGoodsClick(this, p));
            name1.setText(items.get(p).getName());
            oriPrice1.setText("￥"+items.get(p).getPrice());
            oldPrice1.setText("￥"+items.get(p).getOldPrice());
            // setFlags overwrites all paint flags with strike-through, so anti-aliasing must be
            // set again afterwards or the old price is drawn without it.
            oldPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            oldPrice1.getPaint().setAntiAlias(true);

            // The second column is filled only when a partner exists; on an odd last row it is
            // hidden, so a recycled view does not show its previous second item.
            convertView.findViewById(R.id.layout2).setVisibility(p + 1 < items.size() ? View.VISIBLE : View.INVISIBLE);
            // The pre-increment moves p to the second item, so the block only runs when that item
            // exists.
            if(++p < items.size()){
                SimpleDraweeView img2 = (SimpleDraweeView)convertView.findViewById(R.id.img2);
                TextView name2 = (TextView)convertView.findViewById(R.id.name2);
                TextView oriPrice2 = (TextView)convertView.findViewById(R.id.ori_price2);
                TextView oldPrice2 = (TextView)convertView.findViewById(R.id.old_price2);
                img2.setImageURI(Uri.parse(items.get(p).getImageUrl()));
                // After the increment, p - 1 is the row's first index, so this listener receives
                // the same value as the first column's listener.
                img2.setOnClickListener(new MoreRecommendGoodsNextClick(this, p - 1));
                name2.setText(items.get(p).getName());
                oriPrice2.setText("￥"+items.get(p).getPrice());
                oldPrice2.setText("￥"+items.get(p).getOldPrice());
                oldPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                oldPrice2.getPaint().setAntiAlias(true);
            }

            return convertView;
        }
    }
}
