/*
 * Shows one tab of a shop's order list, paged through a shared AppSettings object and loaded with
 * SpOrderListRequest for the shop id of the host OrderManager. Each onStart and each
 * pull-to-refresh reset the start id and reload the first page, and load-more asks for the rows
 * after those already held. onRequestSuccess replaces or extends the orders list depending on
 * whether paging is on its first page. Order operations show a toast and reload the first page,
 * and the root view is inflated once and reused.
 */
package com.ui.activity.wealth.shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.model.AppSettings;
import com.model.Session;
import com.model.Tariff;
import com.model.UserProfile;
import com.app.net.request.SpOrderListRequest;
import com.app.net.request.SpOrderOpRequest;
import com.jlt.benbsc.R;
import com.ui.activity.IBrower;
import com.ui.activity.wealth.order.OrderAdapter;
import com.ui.activity.wealth.shop.OfflineOrderSubmit;
import com.ui.activity.wealth.shop.OrderManager;
import ui.fragment.BaseFragment;
import app.net2.Request;

import java.util.ArrayList;
import java.util.List;

import v.Widget.listview.PullListView;
import v.Widget.listview.RefreshListView;

/**
 * One tab of the order list; the "type" argument becomes the query type and the adapter's mode.
 */
public class OrderListFragment extends BaseFragment
        implements AdapterView.OnItemClickListener, RefreshListView.OnRefreshListener {

    /**
     * Holds the query type and start id for every list request; isFirstPage on it decides whether
     * a response replaces or appends, so any code that changes the start id changes how the next
     * response is merged.
     */
    AppSettings paging = new AppSettings();
    OrderAdapter adapter;
    PullListView listView;
    List<Session> orders = new ArrayList<Session>();
    View rootView;

    public static OrderListFragment newInstance(int position) {
        OrderListFragment orderListFragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", position);
        orderListFragment.setArguments(bundle);
        return orderListFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view is inflated only once and returned again after the old view is destroyed;
        // onDestroyView detaches it from its parent first, since a view that still has a parent
        // cannot be added to a new container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.view_list, container, false);
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        paging.resetStartId();
        // Runs on every onStart, so returning from IBrower or OfflineOrderSubmit reloads the first
        // page.
        sendRequest(new SpOrderListRequest(paging, ((OrderManager) getActivity()).getShop().getId()), null, -1);
    }

    public void requestOrderAction(String orderId, String action, String remarks) {
        String corpId = ((OrderManager) getActivity()).getShop().getId();
        sendRequest(new SpOrderOpRequest(orderId, corpId, action, remarks), null, -1);
    }

    /**
     * Sends the same request as requestOrderAction, but passes 0 instead of -1 as the last
     * sendRequest argument, the value the button-driven requests in these fragments use.
     */
    public void requestOrderActionWithProgress(String orderId, String action, String remarks) {
        String corpId = ((OrderManager) getActivity()).getShop().getId();
        sendRequest(new SpOrderOpRequest(orderId, corpId, action, remarks), null, 0);
    }

    public void openOrderSubmit(Session order) {
        startActivity(
                new Intent(getActivity(), OfflineOrderSubmit.class)
                        .putExtra(Session.class.getName(), order)
                        .putExtra(Tariff.class.getName(), ((OrderManager) getActivity()).getShop())
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            // getParent is used without a check, so this assumes rootView is still attached when
            // the view is destroyed.
            parent.removeView(rootView);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the root of view_list to be a PullListView.
        listView = (PullListView) view;
        // The type goes through the query type as a string and is parsed back for the adapter, e.g.
        // type 2 becomes "2" and then 2.
        paging.setType(String.valueOf(getArguments().getInt("type")));
        // The adapter gets the same orders list that responses fill, and it gets this fragment,
        // through which items can reach the public request and open methods.
        adapter = new OrderAdapter(getActivity(), orders, Integer.parseInt(paging.getType()), this);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);
        listView.setIListViewListener(this);
        listView.setOnItemClickListener(this);
    }

    public void refreshList() {
        listView.setRefreshState(1, null);
    }

    @Override
    public void onRefresh() {
        paging.resetStartId();
        sendRequest(new SpOrderListRequest(paging, ((OrderManager) getActivity()).getShop().getId()), null, -1);
    }

    @Override
    public void onLoadMore() {
        // The start id is one past the number of orders held: with 20 loaded, the next request
        // asks from "21".
        paging.setStartId(String.valueOf(orders.size() + 1));
        sendRequest(new SpOrderListRequest(paging, ((OrderManager) getActivity()).getShop().getId()), null, -1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is skipped and the rest are shifted by one, so position 3 opens
        // orders.get(2); IBrower gets the shop, the order and page type 35.
        if (position != 0) {
            startActivity(new Intent(getActivity(), IBrower.class)
                    .putExtra(UserProfile.class.getName(), ((OrderManager) getActivity()).getShop())
                    .putExtra(org.cj.bean.Account.class.getSimpleName(), orders.get(position - 1))
                    .putExtra(IBrower.class.getSimpleName(), 35)
            );
        }
    }

    @Override
    public void onRequestSuccess(Request request) {
        super.onRequestSuccess(request);
        if (request instanceof SpOrderListRequest) {
            SpOrderListRequest req = (SpOrderListRequest) request;
            if (paging.isFirstPage()) {
                orders.clear();
            }
            orders.addAll(req.getOrders());
            // Load-more stays on only while fewer orders are held than the server's total: 20 of
            // 45 keeps it on, and 45 of 45 turns it off.
            listView.setPullLoadEnable(orders.size() < req.getSum());
            if (paging.isFirstPage()) {
                listView.stopRefresh(true, null);
            } else {
                listView.stopLoadMore();
            }
            adapter.setItems(orders);
        }

        if (request instanceof SpOrderOpRequest) {
            // Operations 1 (cancel), 2 (delete) and 3 (pay) show a toast and reload from the first
            // page; other codes are ignored. A non-numeric operation throws.
            paging.resetStartId();
            switch (Integer.parseInt(((SpOrderOpRequest) request).getOperation())) {
                case 1:
                    showToastById(R.string.SHOP_ORDER_CANCEL_success);
                    sendRequest(new SpOrderListRequest(paging, ((OrderManager) getActivity()).getShop().getId()), null, -1);
                    break;
                case 2:
                    showToastById(R.string.SHOP_ORDER_DELETE_success);
                    sendRequest(new SpOrderListRequest(paging, ((OrderManager) getActivity()).getShop().getId()), null, -1);
                    break;
                case 3:
                    showToastById(R.string.SHOP_ORDER_PAY_success);
                    sendRequest(new SpOrderListRequest(paging, ((OrderManager) getActivity()).getShop().getId()), null, -1);
                    break;
            }
        }
    }

    @Override
    public void onRequestError(Request request, Throwable error) {
        // Only list requests touch the list widget: a failed first page ends the refresh with the
        // error, and a failed later page just ends load-more.
        super.onRequestError(request, error);
        if (request instanceof SpOrderListRequest) {
            if (paging.isFirstPage()) {
                listView.stopRefresh(false, error);
            } else {
                listView.stopLoadMore();
            }
        }
    }

}
