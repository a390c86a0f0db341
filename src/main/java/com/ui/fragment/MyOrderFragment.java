/*
 * Shows one status tab of the user's orders as a pull-to-refresh, load-more list. Every list
 * request is built from the shared paging object. onStart and onRefresh reset it to the first
 * page, and onLoadMore advances the start id past the rows already held. onRequestSuccess then
 * either replaces or extends the orders list that the adapter displays. Cancel and delete replies
 * show a toast and reload the first page through onRefresh, while failures only stop the list's
 * refresh or load-more indicator.
 */
package com.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import app.main.MyApplication;

import com.app.net.request.OrderListRequest;
import com.app.net.request.OrderOpRequest;
import com.jlt.benbsc.R;
import com.model.AppSettings;
import com.model.Order;
import com.model.Session;
import com.model.Tariff;
import com.ui.activity.IBrower;
import com.ui.adapter.OrderAdapter;

import app.net2.Request;

import java.util.ArrayList;
import java.util.List;

import ui.fragment.BaseFragment;
import v.Widget.listview.PullListView;
import v.Widget.listview.RefreshListView;

/**
 * One tab of the order list; the "index" argument picks which status the list shows and is sent as
 * the type of every list request.
 */
public class MyOrderFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, RefreshListView.OnRefreshListener {

	/**
	 * Tab index from the "index" argument; values 0 to 4 become the request type "0" to "4", and
	 * any other value sends no list request.
	 */
	int status;
	PullListView orderList;
	/**
	 * Backing list shared with the adapter; it is cleared only when a first-page reply arrives and
	 * is appended to otherwise.
	 */
	List<Session> orders = new ArrayList<Session>();
	OrderAdapter adapter;
	/**
	 * Shared paging state for all list requests: the first-page flag marks a full refresh versus a
	 * load-more page.
	 */
	AppSettings request = new AppSettings();
	Order user;
	List<Tariff> tariffs = new ArrayList<Tariff>();

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.myorder_fragment, container, false);
		user = (Order) MyApplication.getInstance().getValue(Order.class.getName());
		// getArguments() must be set, or this throws; a Bundle without the "index" key yields 0,
		// the first tab.
		status = getArguments().getInt("index");
		orderList = (PullListView) view.findViewById(R.id.listView);
		adapter = new OrderAdapter(getActivity(), orders, status, this);
		orderList.setAdapter(adapter);
		orderList.setPullRefreshEnable(true);
		orderList.setIListViewListener(this);
		orderList.setOnItemClickListener(this);
		orderList.setOnItemLongClickListener(this);
		orderList.setRefreshState(1, null);
		view.findViewById(R.id.empty_layout).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	public void cancelOrder(String sessionkey, String token, String memo) {
		sendRequest(new OrderOpRequest(sessionkey, token, memo), null, -1);
	}

	public void deleteOrder(String sessionkey, String token, String memo) {
		sendRequest(new OrderOpRequest(sessionkey, token, memo), null, -1);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Returning false leaves long presses unconsumed, so no long-click action happens here.
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions run one ahead of the orders list: position 0 is skipped and position 3
		// opens orders.get(2).
		if (position != 0) {
			startActivity(new Intent(getActivity(), IBrower.class).putExtra(Session.class.getName(), orders.get(position - 1))
					.putExtra("memberkey", status).putExtra(IBrower.class.getSimpleName(), 40));
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reloads the first page on every start, so returning from the detail screen shows fresh
		// data.
		request.resetStartId();
		switch (status) {
		case 0:
			request.setType("0");
			sendRequest(new OrderListRequest(request), null, -1);
			break;
		case 1:
			request.setType("1");
			sendRequest(new OrderListRequest(request), null, -1);
			break;
		case 2:
			request.setType("2");
			sendRequest(new OrderListRequest(request), null, -1);
			break;
		case 3:
			request.setType("3");
			sendRequest(new OrderListRequest(request), null, -1);
			break;
		case 4:
			request.setType("4");
			sendRequest(new OrderListRequest(request), null, -1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		request.resetStartId();
		// Load-more stays off during a refresh; the success handler turns it back on when more
		// rows remain.
		orderList.setPullLoadEnable(false);
		switch (status) {
		case 0:
			request.setType("0");
			sendRequest(new OrderListRequest(request), null, -1);
			break;
		case 1:
			request.setType("1");
			sendRequest(new OrderListRequest(request), null, -1);
			break;
		case 2:
			request.setType("2");
			sendRequest(new OrderListRequest(request), null, -1);
			break;
		case 3:
			request.setType("3");
			sendRequest(new OrderListRequest(request), null, -1);
			break;
		case 4:
			request.setType("4");
			sendRequest(new OrderListRequest(request), null, -1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestSuccess(Request result) {
		super.onRequestSuccess(result);
		if (result instanceof OrderListRequest) {
			OrderListRequest request2 = (OrderListRequest) result;
			// The paging state decides between replacing and appending, so a first-page reply
			// discards rows from earlier pages.
			if (request.isFirstPage()) {
				orders.clear();
			}
			orders.addAll(request2.getOrders());

			// Load-more stays on while fewer rows are held than the server's total: with a sum of
			// 25, holding 20 keeps it on and holding 25 turns it off.
			orderList.setPullLoadEnable(orders.size() < request2.getSum());
			if (request.isFirstPage()) {
				orderList.stopRefresh(true, null);
			} else {
				orderList.stopLoadMore();
			}
			adapter.setItems(orders);
		}
		if (result instanceof OrderOpRequest) {
			// The operation string must parse as an int or this throws; 1 reports a cancel and 2 a
			// delete, both then reload page one, and other codes do nothing.
			switch (Integer.parseInt(((OrderOpRequest) result).getOperation())) {
			case 1:
				showToastById(R.string.SHOP_ORDER_CANCEL_success);
				onRefresh();
				break;
			case 2:
				showToastById(R.string.SHOP_ORDER_DELETE_success);
				onRefresh();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onLoadMore() {
		// The next start id is one past the rows held, so with 20 orders loaded the following page
		// is asked for from "21".
		request.setStartId(String.valueOf(orders.size() + 1));
		switch (status) {
		case 0:
			request.setType("0");
			sendRequest(new OrderListRequest(request), null, -1);
			break;
		case 1:
			request.setType("1");
			sendRequest(new OrderListRequest(request), null, -1);
			break;
		case 2:
			request.setType("2");
			sendRequest(new OrderListRequest(request), null, -1);
			break;
		case 3:
			request.setType("3");
			sendRequest(new OrderListRequest(request), null, -1);
			break;
		case 4:
			request.setType("4");
			sendRequest(new OrderListRequest(request), null, -1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestError(Request result, Throwable e) {
		super.onRequestError(result, e);
		// Every failed request, order operations included, stops whichever indicator matches the
		// current paging state.
		if (request.isFirstPage()) {
			orderList.stopRefresh(false, e);
		} else {
			orderList.stopLoadMore();
		}
	}
}
