/*
 * Lists locally stored notices. InfoLoadTask loads them on a background thread and hands them back
 * through a Handler, whose InfoHandlerCallback fills the adapter and resets the refresh state.
 * Pull-to-refresh is disabled, and loading runs through onRefresh, which the clear-list
 * confirmation also calls after deleting everything. The options menu has one item, and it asks
 * for confirmation before clearing.
 */
package com.ui.activity.Message;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.jlt.benbsc.R;
import com.model.Allowance;
import com.ui.activity.BaseActivity;
import com.ui.adapter.InfoAdapter;

import java.util.ArrayList;
import java.util.List;

import util.DialogUtil;
import v.Widget.listview.PullListView;
import v.Widget.listview.RefreshListView;

public class InfoList extends BaseActivity implements AdapterView.OnItemClickListener, RefreshListView.OnRefreshListener{

	PullListView listView;
	InfoAdapter adapter;
	/**
	 * InfoLoadTask replaces this reference with a new list rather than filling it, so the adapter
	 * only sees new data through setItems.
	 */
	List<Allowance> infoList = new ArrayList<Allowance>();
	/**
	 * The handler is created together with the activity on the main thread, so its callback
	 * updates the views on that thread.
	 */
	Handler handler = new Handler(new InfoHandlerCallback(this));
	
	@Override
	public int getTitleResId() {
		return R.string.my_info;
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.view_list;
	}

	
	@Override
	public boolean isProgressEnabled() {
		return false;
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem item =	menu.add(0, 0, 1, R.string.clear_list);
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only one menu item exists, so any selection opens the clear confirmation.
		DialogUtil.showConfirmDialog(this, R.string.CONFIRM_CLEAR_MSG, new ClearListConfirmListener(this));
		return super.onOptionsItemSelected(item);
	}


	@Override
	public void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);
		setToolbarStyle(R.mipmap.back_nor, -1);
		listView = (PullListView) findViewById(R.id.pull);
		adapter = new InfoAdapter(this, infoList);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(false);
		listView.setIListViewListener(this);
		listView.hideHeader();
		listView.hideFooter();
		// State 1 marks loading; InfoHandlerCallback sets it back to 0 once a load finishes.
		listView.setRefreshState(1, null);
		listView.setOnItemClickListener(this);
		
		
	}

	@Override
	public void onRefresh() {
		new Thread(new InfoLoadTask(this)).start();
	}

	@Override
	public void onLoadMore() {

	}
	
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

}
