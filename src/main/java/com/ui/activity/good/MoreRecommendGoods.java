/*
 * Shows recommended goods in a pull-to-refresh list, two goods per row. onRefresh and onLoadMore
 * set isFirstPage and the start id in pageParams before each RecommendGoodsRequest is sent.
 * onRequestSuccess then replaces or extends goodsList, hands it to the adapter and stops the
 * matching spinner, while onRequestError only stops it. Tapping an image in a row opens the detail
 * screen through listeners that read goodsList back from this activity.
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
import com.app.net.request.RecommendGoodsRequest;
import com.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.cj.error.ApiException;
import v.Widget.listview.PullListView;
import v.Widget.listview.RefreshListView;

public class MoreRecommendGoods extends BaseActivity implements View.OnClickListener, RefreshListView.OnRefreshListener
{
	
	//更多商品
	PullListView recommendList;
	//数据
	List<Transaction>  goodsList = new ArrayList<>();
	/**
	 * Set just before each request and read in both callbacks to choose between replace and append
	 * and to pick the spinner to stop.
	 */
	boolean isFirstPage=true;
	MoreRecommendGoodsAdapter recommendAdapter;
	/**
	 * Paging state shared by all requests: it is reset on refresh and moved forward on load-more.
	 */
	AppSettings pageParams=new AppSettings();
	LinearLayout emptyLayout;




	@Override
	public int getContentLayoutId()
	{
		return R.layout.activity_more_recommend_goods;
	}



	@Override
	public void onClick(View v) {



	}


	@Override
	public void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);
		setToolbarStyle(R.mipmap.back_nor,-1);
		recommendList = (PullListView) findViewById(R.id.listView);
		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);

		recommendAdapter = new MoreRecommendGoodsAdapter(this);
		recommendAdapter.setItems(goodsList);

		recommendList.setAdapter(recommendAdapter);
		recommendList.setIListViewListener(this);
		recommendList.setPullRefreshEnable(true);
		if(goodsList.size() == 0)
			sendRequest(new RecommendGoodsRequest(pageParams), null, 0);

	}



	@Override
	public void onRequestSuccess(Request request) {
		super.onRequestSuccess(request);

		RecommendGoodsRequest goodsRequest = (RecommendGoodsRequest)request;

		if (isFirstPage) {
			// The first page replaces the list object, so the adapter is given the new reference
			// below.
			goodsList = goodsRequest.getGoodList();

			// Load-more is enabled only after a full page: with a page size of 10, 10 goods enable
			// it and 7 disable it.
			recommendList.setPullLoadEnable(goodsRequest.getGoodList().size() >= pageParams.getPageSize());
		} else {//接着上一页
			goodsList.addAll(goodsRequest.getGoodList());
			// An empty further page only shows a toast, and load-more stays enabled.
			if (goodsRequest.getGoodList().size() == 0)//没有更多..
				showToastById(R.string.NO_MORE_INFO);
		}

		// This adapter's setItems does not call notifyDataSetChanged, so it is called here.
		recommendAdapter.setItems(goodsList);
		recommendAdapter.notifyDataSetChanged();

		if(isFirstPage)
		recommendList.stopRefresh(true, null);
		else
		recommendList.stopLoadMore();
	}

	@Override
	public void onRequestError(Request request, Throwable e) {
		// Only ApiException errors go to the base handler, but any error still stops the active
		// spinner.
		if (e instanceof ApiException)
			super.onRequestError(request, e);

		if (isFirstPage)
			recommendList.stopRefresh(false, e);
		else
			recommendList.stopLoadMore();
	}
	@Override
	public void onRefresh() {
		// Load-more stays off until a successful first page turns it back on.
		recommendList.setPullLoadEnable(false);
		isFirstPage = true;
		pageParams.resetStartId();
		sendRequestQuietly(new RecommendGoodsRequest(pageParams), null, -1);
	}

	@Override
	public void onLoadMore() {
		isFirstPage = false;
		// The next start id is 1-based: with 20 goods held, the next page starts at 21.
		pageParams.setStartId(String.valueOf(goodsList.size() + 1));
		sendRequestQuietly(new RecommendGoodsRequest(pageParams), null, -1);
	}

	@Override
	public int getTitleResId() {
		return R.string.jpsp;
	}

	//推荐商品adapter
	public class   MoreRecommendGoodsAdapter extends BaseAdapter
	{
		//所属Activity，供点击监听使用
		MoreRecommendGoods owner = MoreRecommendGoods.this;
		Context context;
		/**
		 * Set by initViews right after construction; getCount reads it, so it must be set before
		 * the list is bound.
		 */
		List<Transaction> items = null;

		public MoreRecommendGoodsAdapter(Context ct) {
			context = ct;
			
		}
		
		public void setItems(List<Transaction> items)
		{
			this.items = items;
		}

		@Override
		public int getCount() {
			// Two goods per row, rounded up: 5 goods give 5/2 + 5%2 = 3 rows.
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
				convertView = View.inflate(context,
						R.layout.item_recommend_good, null);
			}
			
			// Index of the left good in this row: row 2 shows goods 4 and 5.
			final int nextPostion = position * 2;
			ImageView img1 = (ImageView) convertView.findViewById(R.id.img1);
			TextView name1 = (TextView) convertView.findViewById(R.id.name1);
			TextView price1 = (TextView) convertView.findViewById(R.id.ori_price1);
			TextView oldPrice1 = (TextView) convertView.findViewById(R.id.old_price1);


			// Glide runs only for a non-empty url; otherwise img1 keeps whatever it showed before.
			if (!"".equals(items.get(nextPostion).getImageUrl()))
				Glide.with(MoreRecommendGoods.this)
						.load(items.get(nextPostion).getImageUrl())
						.placeholder(R.mipmap.net).into(img1);
			
			img1.setOnClickListener(new RecommendItemClickListener(this, nextPostion));
			name1.setText(items.get(nextPostion).getName());
			price1.setText(items.get(nextPostion).getPrice());
			oldPrice1.setText(items.get(nextPostion).getOldPrice());
			// setFlags replaces every paint flag, so anti-aliasing is switched back on in the next
			// step.
			oldPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			oldPrice1.getPaint().setAntiAlias(true);
			
			// The right cell is filled only if another good follows the left one; for an odd
			// count, the last row hides it with INVISIBLE, which keeps its space.
			if(nextPostion+1 < items.size()){
				convertView.findViewById(R.id.layout2).setVisibility(View.VISIBLE);
				
				ImageView img2 = (ImageView) convertView.findViewById(R.id.img2);
				TextView name2 = (TextView) convertView.findViewById(R.id.name2);
				TextView price2 = (TextView) convertView.findViewById(R.id.ori_price2);
				TextView oldPrice2 = (TextView) convertView.findViewById(R.id.old_price2);
				
				
				if (!"".equals(items.get(nextPostion+1).getImageUrl()))
					Glide.with(MoreRecommendGoods.this)
							.load(items.get(nextPostion+1).getImageUrl())
							.placeholder(R.mipmap.net).into(img2);
				
				img2.setOnClickListener(new RecommendItemNextClickListener(this, nextPostion));
				name2.setText(items.get(nextPostion+1).getName());
				price2.setText(items.get(nextPostion+1).getPrice());
				oldPrice2.setText(items.get(nextPostion+1).getOldPrice());
				oldPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				oldPrice2.getPaint().setAntiAlias(true);
			}else{
				//没有了
				convertView.findViewById(R.id.layout2).setVisibility(View.INVISIBLE);
			}

			return convertView;
		}
		
	}
}
