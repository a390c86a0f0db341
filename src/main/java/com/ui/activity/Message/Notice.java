/*
 * Shows a paged list of either ads or notices, chosen by the "index" extra (1 for ads, 2 for
 * notices) and fetched with AdvListRequest using the shared pager settings. onRefresh resets the
 * pager and requests the first page, and onLoadMore sets the start id just past the loaded items.
 * onRequestSuccess replaces or appends items and keeps load-more enabled while fewer than the
 * reported total are shown. Taps open goods detail or a browser page, depending on each item's
 * type.
 */
package com.ui.activity.Message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jlt.benbsc.R;
import com.model.AppSettings;
import com.model.ItemInfo;
import com.model.Tariff;
import com.ui.GoodsDetail.GoodsDetail;
import com.ui.activity.BaseActivity;
import com.ui.activity.IBrower;
import com.ui.adapter.NoticeAdapter;
import com.app.net.request.AdvListRequest;
import app.net2.Request;

import java.util.ArrayList;
import java.util.List;

import org.cj.bean.Account;
import v.Widget.listview.PullListView;
import v.Widget.listview.RefreshListView;

public class Notice extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, 
													AdapterView.OnItemLongClickListener, RefreshListView.OnRefreshListener{

	PullListView listView;
	NoticeAdapter adapter;
	
	/**
	 * Holds 1 for ads and 2 for notices; it is also passed to NoticeAdapter and decides which list
	 * and total are read from the response.
	 */
	int type;
	List<ItemInfo> items = new ArrayList<ItemInfo>();
	AppSettings pager = new AppSettings();
	
	@Override
	public void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);
		setToolbarStyle(R.mipmap.back_nor, -1);
		type = getIntent().getIntExtra("index", 0);
		switch (type) {
		case 1:
			setTitle(R.string.MyAD);
			break;
		case 2:
			setTitle(R.string.MyNotice);
			break;
		}
		// The type travels to AdvListRequest as the pager type.
		pager.setType(type+"");
		
		listView = (PullListView) findViewById(R.id.listView);
		adapter = new NoticeAdapter(this, items, type);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(true);
		listView.setIListViewListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		
		listView.setRefreshState(1, null);
	}


	@Override
	public int getContentLayoutId() {
		return R.layout.activity_notice;
	}


	@Override
	public void onClick(View v) {

	}
	
	
	@Override
	public void onRequestSuccess(Request request) {
		super.onRequestSuccess(request);
		AdvListRequest advRequest = (AdvListRequest) request;
		// The first-page flag marks a refresh, which replaces the list; otherwise results are appended
		// as the next page.
		if (pager.isFirstPage()) {
			items.clear();
		}
		// Any type other than 1, including 0 from a missing extra, reads the notice list and the
		// notice total.
		items.addAll(type==1 ? advRequest.getAdvList() : advRequest.getNotList());
		// For example, with 20 of 35 items shown load-more stays on; once all 35 are held it turns
		// off.
		listView.setPullLoadEnable(items.size()<(type==1 ? advRequest.getAdvSum() : advRequest.getNotSum()));
		if (pager.isFirstPage()) {
			listView.stopRefresh(true, null);
		} else {
			listView.stopLoadMore();
		}
		adapter.setItems(items);
	}


	@Override
	public void onRequestError(Request request, Throwable error) {
		super.onRequestError(request, error);
		if (pager.isFirstPage()) {
			listView.stopRefresh(false, error);
		} else {
			listView.stopLoadMore();
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list's first row is not an item, so row n maps to items[n-1].
		if (position!=0) {
			ItemInfo item = items.get(position-1);
			// getType selects the target: 1 opens goods detail, 2 and 3 open IBrower, and others
			// do nothing.
			switch (item.getType()) {
			case 1:
				startActivity(new Intent(this, GoodsDetail.class).putExtra("goods_id", item.getGoodsId()));
				break;
			case 2:
				startActivity(new Intent(this, IBrower.class).putExtra(IBrower.class.getName(), 0)
						.putExtra(Account.class.getSimpleName(), item));
				break;
			case 3:
				startActivity(new Intent(this, IBrower.class)
						.putExtra(Account.class.getSimpleName(), new Tariff(item.getShopId()))
						.putExtra(IBrower.class.getSimpleName(), 34));
				break;
			default:
				break;
			}
			
		}
		
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		return false;
	}

	@Override
	public void onRefresh() {
		pager.resetStartId();
		// Stops onLoadMore from changing the shared pager's start id while the first page is
		// pending, because the response handlers read isFirstPage from that pager.
		listView.setPullLoadEnable(false);
		sendRequest(new AdvListRequest(pager), null, -1);
	}

	@Override
	public void onLoadMore() {
		// The start id is one past the loaded count: with 20 items it becomes "21".
		pager.setStartId(items.size()+1+"");
		sendRequest(new AdvListRequest(pager), null, -1);
	}


}
