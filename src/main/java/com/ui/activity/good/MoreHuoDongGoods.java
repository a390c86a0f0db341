/*
 * Shows the goods of one activity, whose id comes from the intent's "huodong_id" extra, in a
 * two-column list with pull-to-refresh. initViews binds the list and sends the first HuodongParser
 * request. onRequestSuccess swaps the result into the adapter or shows the empty layout, and the
 * refreshing flag tells the success and error handlers to stop the pull indicator. There is no
 * paging: onLoadMore does nothing.
 */
package com.ui.activity.good;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.net.request.HuodongParser;
import app.net2.Request;
import com.jlt.benbsc.R;
import com.model.Transaction;
import com.ui.activity.BaseActivity;

import org.cj.error.ApiException;

import java.util.ArrayList;
import java.util.List;

import v.Widget.listview.PullListView;
import v.Widget.listview.RefreshListView;

public class MoreHuoDongGoods extends BaseActivity implements View.OnClickListener, RefreshListView.OnRefreshListener {

	PullListView listView;
	MoreHuoDongGoodsAdapter goodAdapter;
	LinearLayout emptyLayout;
	String huodongId;
	List<Transaction> goodsList = new ArrayList<Transaction>();// 更多热门推荐-商品列表
	/**
	 * Set by onRefresh; the success handler clears it after stopping the indicator.
	 */
	boolean refreshing = false;

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_more_recommend_goods;
	}

	@Override
	public void initViews(Bundle state) {
		super.initViews(state);
		this.setToolbarStyle(R.mipmap.back_nor, Color.WHITE);
		huodongId = (String) this.getIntent().getSerializableExtra("huodong_id");

		listView = (PullListView) this.findViewById(R.id.listView);
		emptyLayout = (LinearLayout) this.findViewById(R.id.empty_layout);

		goodAdapter = new MoreHuoDongGoodsAdapter(this);
		// The adapter gets its list before it is attached, since getCount reads it.
		goodAdapter.setItems(this.goodsList);
		this.listView.setAdapter(goodAdapter);

		listView.setIListViewListener(this);
		listView.setPullRefreshEnable(true);
		
		// Without an id no request is sent and the list stays empty.
		if (goodsList.size() == 0 && huodongId != null)
			this.sendRequest(new HuodongParser(this.huodongId), null, 0);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onRequestSuccess(Request request) {
		super.onRequestSuccess(request);

		// Every response is taken as a HuodongParser, the only request this screen sends, and its
		// list replaces goodsList and the adapter's items.
		goodsList = ((HuodongParser) request).getGoods();
		if (goodsList.size() > 0) {
			goodAdapter.setItems(this.goodsList);
			goodAdapter.notifyDataSetChanged();
		} else {
			this.listView.setVisibility(View.GONE);
			this.emptyLayout.setVisibility(View.VISIBLE);
		}

		if (refreshing) {
			listView.stopRefresh(true, null);
			refreshing = false;
		}
	}

	@Override
	public void onRequestError(Request request, Throwable error) {
		if (error instanceof ApiException)
			super.onRequestError(request, error);
		// Non-API errors skip the base handler and only stop the refresh indicator.
		if (refreshing) {
			listView.stopRefresh(false, error);
		}
	}

	@Override
	public void onRefresh() {
		listView.setPullLoadEnable(false);
		refreshing = true;
		// Refetches the whole list in one request, with no start id or paging.
		this.sendRequestQuietly(new HuodongParser(this.huodongId), null, -1);
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public int getTitleResId() {
		return R.string.hdsp;
	}

	public class MoreHuoDongGoodsAdapter extends BaseAdapter {
		MoreHuoDongGoods owner = MoreHuoDongGoods.this;
		Context context;
		List<Transaction> items = null;

		public MoreHuoDongGoodsAdapter(Context context) {
			this.context = context;
		}

		public void setItems(List<Transaction> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			// The row count is half the goods rounded up; e.g. 7 goods give 3 + 1 = 4 rows.
			return this.items.size() / 2 + this.items.size() % 2;
		}

		@Override
		public Object getItem(int position) {
			return this.items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_recommend_good, null);
			}

			// Row p shows the items at 2p and 2p+1. Price text comes from getSpecialPrice here, not
			// getPrice.
			int index = position * 2;

			ImageView image1 = (ImageView) convertView.findViewById(R.id.img1);
			TextView name1 = (TextView) convertView.findViewById(R.id.name1);
			TextView oriPrice1 = (TextView) convertView.findViewById(R.id.ori_price1);

			TextView oldPrice1 = (TextView) convertView.findViewById(R.id.old_price1);

			// 图片缺省；
			if (!"".equals(this.items.get(index).getImageUrl())) {
				com.bumptech.glide.Glide.with((MoreHuoDongGoods.this)).load(items.get(index).getImageUrl())
						.placeholder(R.mipmap.net).into(image1);
			}
			// The listener gets this cell's own index; the right cell's listener below is given
			// the row's left index.
			image1.setOnClickListener(new HuoDongItemClickListener(this, index));
			name1.setText(items.get(index).getName());
			oriPrice1.setText(items.get(index).getSpecialPrice());
			oldPrice1.setText(items.get(index).getOldPrice());
			oldPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 删除线
			oldPrice1.getPaint().setAntiAlias(true); // 抗锯齿

			index = index + 1;
			// On an odd last row the right cell is hidden, so a recycled view does not show the
			// previous goods.
			if (index < items.size()) {
				convertView.findViewById(R.id.layout2).setVisibility(View.VISIBLE);
				ImageView image2 = (ImageView) convertView.findViewById(R.id.img2);
				TextView name2 = (TextView) convertView.findViewById(R.id.name2);
				TextView oriPrice2 = (TextView) convertView.findViewById(R.id.ori_price2);

				TextView oldPrice2 = (TextView) convertView.findViewById(R.id.old_price2);

				if (!"".equals(this.items.get(index).getImageUrl())) {
					com.bumptech.glide.Glide.with((MoreHuoDongGoods.this)).load(items.get(index).getImageUrl())
							.placeholder(R.mipmap.net).into(image2);
				}
				image2.setOnClickListener(new HuoDongItemNextClickListener(this, index - 1));
				name2.setText(items.get(index).getName());
				oriPrice2.setText(items.get(index).getSpecialPrice());
				oldPrice2.setText(items.get(index).getOldPrice());
				oldPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 删除线
				oldPrice2.getPaint().setAntiAlias(true); // 抗锯齿

			} else {
				convertView.findViewById(R.id.layout2).setVisibility(View.INVISIBLE);
			}
			return convertView;
		}
	}

}
