/*
 * Shows special-price goods in a pull-to-refresh list, two per row, each marked with the cheap
 * badge and showing its special price. A refresh resets the start id in pageParams and replaces
 * goodsList, while a load-more continues after the goods already held and appends to it. A
 * TejiaParser request fetches each page, and on success the list is handed to the adapter, whose
 * setItems redraws the rows.
 */
package com.ui.activity.good;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.net2.Request;
import com.bumptech.glide.Glide;
import com.jlt.benbsc.R;
import com.model.AppSettings;
import com.model.Transaction;
import com.app.net.request.TejiaParser;
import com.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.cj.error.ApiException;
import v.Widget.listview.PullListView;
import v.Widget.listview.RefreshListView;

public class MoreTeJiaGoods extends BaseActivity implements  RefreshListView.OnRefreshListener
{
	/**
	 * 特价商品
	 */
	PullListView teJiaList;
	/**
	 *商品数据
	 */
    List<Transaction>  goodsList = new ArrayList<>();
	/**
	 * True for the initial load and for refreshes, false for load-more; it decides between replace
	 * and append and which spinner to stop.
	 */
	boolean isFirstPage=true;
	MoreTeJiaGoodsAdapter teJiaAdapter;
	/**
	 * Holds the start id and page size used by every TejiaParser request.
	 */
	AppSettings pageParams=new AppSettings();
	LinearLayout emptyLayout;


	@Override
	public int getContentLayoutId()
	{
		return R.layout.activity_more_tejia_goods;
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);
		setToolbarStyle(R.mipmap.back_nor,-1);
		teJiaList = (PullListView) findViewById(R.id.listView);
		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);

		teJiaAdapter = new MoreTeJiaGoodsAdapter(this);
		teJiaAdapter.setItems(goodsList);

		teJiaList.setAdapter(teJiaAdapter);
		teJiaList.setIListViewListener(this);
		teJiaList.setPullRefreshEnable(true);
		if(goodsList.size()==0)
		{
			sendRequest(new TejiaParser(pageParams), null, 0);
		}
	}
	@Override
	public void onRequestSuccess(Request request) {
		super.onRequestSuccess(request);
		TejiaParser  tejiaParams = (TejiaParser)request;

		if (isFirstPage) {
			// Replacing goodsList swaps the list object, and setItems below hands the new one to
			// the adapter.
			goodsList = tejiaParams.getGoods();
			// A page shorter than getPageSize() marks the end: with a size of 10, 6 goods turn
			// load-more off.
			teJiaList.setPullLoadEnable(tejiaParams.getGoods().size() >= pageParams.getPageSize());
		} else {//接着上一页
			goodsList.addAll(tejiaParams.getGoods());
			// A further page with no goods shows a toast without disabling load-more.
			if (tejiaParams.getGoods().size() == 0)//没有更多..
				showToastById(R.string.NO_MORE_INFO);
		}

		// setItems also calls notifyDataSetChanged, so no separate refresh call is needed here.
		teJiaAdapter.setItems(goodsList);

		if(isFirstPage)
			teJiaList.stopRefresh(true, null);
		else
			teJiaList.stopLoadMore();
	}
	@Override
	public void onRequestError(Request request, Throwable e) {
		// Non-API errors skip the base handler, but both kinds still stop the running spinner.
		if (e instanceof ApiException)
			super.onRequestError(request, e);

		if (isFirstPage)
			teJiaList.stopRefresh(false, e);
		else
			teJiaList.stopLoadMore();
	}
	
	@Override
	public void onRefresh() {
		// Load-more is off during a refresh, and a successful full first page turns it back on.
		teJiaList.setPullLoadEnable(false);
		isFirstPage = true;
		pageParams.resetStartId();
		sendRequestQuietly(new TejiaParser(pageParams), null, -1);
	}

	@Override
	public void onLoadMore() {
		isFirstPage = false;
		// Continues after the goods already held: 15 goods give start id 16.
		pageParams.setStartId(String.valueOf(goodsList.size() + 1));
		sendRequestQuietly(new TejiaParser(pageParams), null, -1);
	}

	@Override
	public int getTitleResId() {
		return R.string.tjsp;
	}

	//特价商品adapter
	public class   MoreTeJiaGoodsAdapter extends BaseAdapter
	{
		//所属Activity，供点击监听使用
		MoreTeJiaGoods owner = MoreTeJiaGoods.this;
		Context context;
		List<Transaction> items = null;
		
		public MoreTeJiaGoodsAdapter(Context ct) {
			context = ct;
		}

		public void setItems(List<Transaction> items)
		{
			this.items = items;
			// Redraws the rows whenever a new list is set.
			this.notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			// One row per pair of goods: 6 goods give 3 rows, and 7 give 4.
			return (items.size()/2 + items.size()%2);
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
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_tejia_good, null);
			}
			
			// Index of the left good in this row: row 3 covers goods 6 and 7.
			final int nextPostion = position * 2;
			ImageView img1 = (ImageView) convertView.findViewById(R.id.img1);
			ImageView flag1 = (ImageView) convertView.findViewById(R.id.tejia1);
			TextView name1 = (TextView) convertView.findViewById(R.id.name1);
			TextView price1 = (TextView) convertView.findViewById(R.id.ori_price1);
			TextView oldPrice1 = (TextView) convertView.findViewById(R.id.old_price1);

			if (!"".equals(items.get(nextPostion).getImageUrl()))
				Glide.with(MoreTeJiaGoods.this)
						.load(items.get(nextPostion).getImageUrl())
						.placeholder(R.mipmap.net).into(img1);
			
			img1.setOnClickListener(new TeJiaItemClickListener(this, nextPostion));
			flag1.setImageResource(R.mipmap.cheap);
			name1.setText(items.get(nextPostion).getName());
			// The special price fills the price field, and the old price below it is struck
			// through.
			price1.setText(items.get(nextPostion).getSpecialPrice());
			oldPrice1.setText(items.get(nextPostion).getOldPrice());
			// setFlags overwrites all paint flags, which is why anti-aliasing is set again right
			// after.
			oldPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			oldPrice1.getPaint().setAntiAlias(true);
			
			// A right cell exists only when another good follows; otherwise layout2 is GONE, so
			// the last row of an odd count takes no space for it.
			if(nextPostion+1 < items.size()){
				convertView.findViewById(R.id.layout2).setVisibility(View.VISIBLE);
				
				ImageView img2 = (ImageView) convertView.findViewById(R.id.img2);
				ImageView flag2 = (ImageView) convertView.findViewById(R.id.tejia2);
				TextView name2 = (TextView) convertView.findViewById(R.id.name2);
				TextView price2 = (TextView) convertView.findViewById(R.id.ori_price2);
				TextView oldPrice2 = (TextView) convertView.findViewById(R.id.old_price2);
				
				
				if (!"".equals(items.get(nextPostion+1).getImageUrl()))
					Glide.with(MoreTeJiaGoods.this)
							.load(items.get(nextPostion+1).getImageUrl())
							.placeholder(R.mipmap.net).into(img2);
				
				img2.setOnClickListener(new TeJiaItemNextClickListener(this, nextPostion));
				flag2.setImageResource(R.mipmap.cheap);
				name2.setText(items.get(nextPostion+1).getName());
				price2.setText(items.get(nextPostion+1).getSpecialPrice());
				oldPrice2.setText(items.get(nextPostion+1).getOldPrice());
				oldPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				oldPrice2.getPaint().setAntiAlias(true);
			}else{
				//没有了
				convertView.findViewById(R.id.layout2).setVisibility(View.GONE);
			}

			return convertView;
		}
		
	}
}
