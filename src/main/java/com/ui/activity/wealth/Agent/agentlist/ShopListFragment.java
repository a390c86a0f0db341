/*
 * Shows one tab's list of tariffs for the agent held by the host ManageShop activity, loading them
 * in pages through SpListQuery. Row actions reach AgentHandlerCallback through a Handler that is
 * shared with the adapter. Refresh resets the start id, and load-more moves it past the rows
 * already held. The success handler clears the list only for a first page and then appends. When
 * an SpOperation succeeds, its tariff leaves the list, and an empty list goes back into the
 * refreshing state.
 */
package com.ui.activity.wealth.Agent.agentlist;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import app.net2.Request;
import com.app.net.request.SpListQuery;
import com.app.net.request.SpOperation;
import com.jlt.benbsc.R;
import com.model.AppSettings;
import com.model.Tariff;
import com.ui.activity.IBrower;
import com.ui.activity.wealth.Agent.ManageShop;
import com.ui.activity.wealth.order.OrderShopAdapter;
import org.cj.bean.Account;

import java.util.ArrayList;
import java.util.List;

import ui.fragment.BaseFragment;
import v.Widget.listview.PullListView;
import v.Widget.listview.RefreshListView;

public class ShopListFragment extends BaseFragment implements AdapterView.OnItemClickListener, RefreshListView.OnRefreshListener {
    View                            rootView;
    OrderShopAdapter                adapter;
    /**
     * Query settings shared by every list request; its start id decides whether a response
     * replaces or extends tariffs.
     */
    AppSettings                     settings=new AppSettings();
    /**
     * The backing list handed to the adapter; it only changes in onRequestSuccess.
     */
    List<Tariff>                    tariffs = new ArrayList<>();
    PullListView                    listView;
    /**
     * Row actions from the adapter arrive here and are handled by AgentHandlerCallback on the
     * thread that created the fragment.
     */
    Handler handler = new Handler(new AgentHandlerCallback(this));


    public static ShopListFragment newInstance(int type) {
        Bundle args = new Bundle();
        // the stored type is one-based
        args.putInt("type", type + 1);
        ShopListFragment fragment = new ShopListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view is inflated once and reused whenever the fragment's view is recreated, so the
        // list keeps its rows.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.view_shop_agent_list, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView != null) {
            // The cached view must leave its old parent before onCreateView can hand it out again,
            // because a view that already has a parent can't be added to another.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            parent.removeView(rootView);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (PullListView) view.findViewById(R.id.pull);
        // Arguments must come from newInstance; without them getArguments() returns null and this
        // line throws.
        int type = getArguments().getInt("type");
        // The type is sent to the server as the type of the query settings.
        settings.setType(String.valueOf(type));

        adapter = new OrderShopAdapter(getActivity(), tariffs, type, handler);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);
        listView.setIListViewListener(this);
        listView.setOnItemClickListener(this);
        // Puts the list into its refreshing state at once, as reload does. The count shows 0 until
        // a response supplies the total.
        listView.setRefreshState(1, null);
        showCount(0);
    }

    public void reload() {
        listView.setRefreshState(1, null);
    }

    public void showCount(int count) {
        // Needs the fragment's view, so it only works between onViewCreated and onDestroyView.
        TextView view=((TextView) getView().findViewById(R.id.textView));
        view.setText(getString(R.string.sjzs, count));
    }

    @Override
    public void onRefresh() {
        // Resetting the start id marks the next response as a refresh, which clears the list
        // before adding results.
        settings.resetStartId();
        ManageShop activity = (ManageShop) getActivity();
        sendRequest(new SpListQuery(activity.getAgent().getId(),settings),null,-1);
    }

    @Override
    public void onLoadMore() {
        // The start id is one past the rows held: with 10 tariffs loaded, the next page starts at
        // 11.
        settings.setStartId(String.valueOf(tariffs.size() + 1));
        ManageShop activity = (ManageShop) getActivity();
        sendRequest(new SpListQuery(activity.getAgent().getId(), settings), null, -1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the list header
        if (position != 0) {
            Intent intent = new Intent(getActivity(), IBrower.class);
            // The header shifts positions by one, so position 3 opens tariffs.get(2).
            intent.putExtra(Account.class.getSimpleName(), tariffs.get(position - 1));
            intent.putExtra(IBrower.class.getSimpleName(), 21);
            startActivity(intent);
        }
    }

    @Override
    public void onRequestSuccess(Request request) {
        super.onRequestSuccess(request);
        if (request instanceof SpListQuery) {
            SpListQuery query=((SpListQuery) request);
            if (settings.isFirstPage()) {
                tariffs.clear();
            }
            tariffs.addAll(query.getSpList());
            if (settings.isFirstPage()) {
                listView.stopRefresh(true, null);
            } else {
                listView.stopLoadMore();
                if (query.getSpList().size() == 0) {
                    showToastById(R.string.no_more_data);
                }
            }
            adapter.setItems(tariffs);
            // Load-more stays enabled only while at least 10 rows are held, so a first page of 7
            // rows turns it off.
            listView.setPullLoadEnable(tariffs.size() >= 10);
            // The count shows the server's total, not the number of rows loaded.
            showCount(query.getSum());
        }
        if (request instanceof SpOperation) {
            // Removal uses the tariff object carried by the request, so the row is matched through
            // Tariff's equals.
            tariffs.remove(((SpOperation) request).getSp());
            if (tariffs.size() == 0) {
                    // Once the last row is gone, the list returns to the refreshing state, the
                    // same way reload does.
                    listView.setRefreshState(1, null);
            }
            adapter.setItems(tariffs);
        }
    }


}
