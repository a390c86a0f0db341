/*
 * Shows a pull-to-refresh list of agents for the area of the hosting ManageAgent activity, fetched
 * a page at a time with AgentListRequest. onRefresh and onLoadMore both rewrite the shared paging
 * settings before sending, and onRequestSuccess merges each reply into items, which is the same
 * list the adapter was built on. Row buttons post messages to handler, and MessageHandler turns
 * them into AgentOperateRequest calls; when one succeeds, that agent is removed here. The host
 * activity must be a ManageAgent, because every request reads the area id from it.
 */
package com.ui.activity.wealth.Area.agentlist;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import ui.fragment.BaseFragment;
import app.net2.Request;

import com.app.net.request.AgentListRequest;
import com.app.net.request.AgentOperateRequest;
import com.jlt.benbsc.R;
import com.model.AppSettings;
import com.model.PersonInfo;
import com.ui.activity.IBrower;
import com.ui.activity.wealth.Area.ManageAgent;
import com.ui.activity.wealth.order.ShopAgentAdapter;

import org.cj.bean.Account;

import java.util.ArrayList;
import java.util.List;

import v.Widget.listview.PullListView;
import v.Widget.listview.RefreshListView;

/**
 * Paged list of agents for one area; the "type" argument selects which list is shown and is sent
 * to the server as the paging type.
 */
public class AgentListFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, RefreshListView.OnRefreshListener {
    PullListView listView;
    ShopAgentAdapter adapter;
    /**
     * items is shared by reference with the adapter and is the only source for item-click lookups,
     * so its order must match the rows on screen.
     */
    List<PersonInfo> items = new ArrayList<>();
    /**
     * paging carries the list type and start id into every AgentListRequest; both request paths
     * change this one object.
     */
    AppSettings paging = new AppSettings();
    View rootView;
    /**
     * Button messages from rows arrive on the looper of the thread that builds the fragment and go
     * to MessageHandler.
     */
    Handler handler = new Handler(new MessageHandler(this));

    public static AgentListFragment newInstance(int position) {

        Bundle args = new Bundle();
        // Pager position 0 becomes type 1 and position 1 becomes type 2.
        args.putInt("type", position + 1);
        AgentListFragment fragment = new AgentListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        //避免View重复添加
        if (rootView == null) {
            // Inflated only once; later calls return the same view.
            rootView = inflater.inflate(R.layout.view_shop_agent_list, container, false);
        }
        return rootView;
    }

    /**
     * Detaching the cached view from its old parent lets onCreateView return it into a new
     * container.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //避免View重复添加
        if (rootView != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (PullListView) view.findViewById(R.id.pull);
        int type = getArguments().getInt("type");
        paging.setType(String.valueOf(type));
        // A new adapter is built each time the view is created, but over the same items list, so
        // rows already loaded are kept.
        adapter = new ShopAgentAdapter(getActivity(), items, type, handler);
        listView.setAdapter(adapter);

        listView.setPullRefreshEnable(true);
        listView.setIListViewListener(this);
        listView.setOnItemClickListener(this);

        listView.setRefreshState(1, null);
        // The count reads 0 until an AgentListRequest reply supplies the server's total.
        showCount(0);
    }

    /**
     * Called by the pager adapter to refresh a page; it repeats the refresh-state call made in
     * onViewCreated.
     */
    public void reload() {
        listView.setRefreshState(1, null);
    }

    public void showCount(int num) {
        // getView() is null before onViewCreated and after onDestroyView, so this works only while
        // the view exists.
        TextView tv = (TextView) getView().findViewById(R.id.textView);
        tv.setText(getString(R.string.dlszs_, num));
    }

    @Override
    public void onRefresh() {
        // Resetting the start id marks this as a fresh page; onRequestSuccess then replaces
        // items instead of appending.
        paging.resetStartId();
        AgentListRequest request = new AgentListRequest(((ManageAgent) getActivity()).getArea().getId(), paging);
        sendRequest(request, null, -1);
    }

    @Override
    public void onLoadMore() {
        // The start id is the 1-based index of the next row: with 10 rows loaded it is "11".
        paging.setStartId(String.valueOf(items.size() + 1));
        AgentListRequest request = new AgentListRequest(((ManageAgent) getActivity()).getArea().getId(), paging);
        sendRequest(request, null, -1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the list header
        if (position == 0) {
            return;
        }
        Intent intent = new Intent(getActivity(), IBrower.class);
        // position - 1 turns a list position into an items index because of the header, so
        // position 1 opens the first agent.
        intent.putExtra(Account.class.getSimpleName(), items.get(position - 1));
        intent.putExtra(IBrower.class.getSimpleName(), 24);
        startActivity(intent);
    }

    @Override
    public void onRequestSuccess(Request request) {
        super.onRequestSuccess(request);
        if (request instanceof AgentListRequest) {
            AgentListRequest listRequest = (AgentListRequest) request;
            // On the first page the old rows are dropped before the reply is added; later pages
            // append.
            if (paging.isFirstPage()) {
                items.clear();
            }
            items.addAll(listRequest.getAgents());
            if (paging.isFirstPage()) {
                listView.stopRefresh(true, null);
            } else {
                listView.stopLoadMore();
                // An empty later page means there is nothing further to load.
                if (listRequest.getAgents().size() == 0) {
                    showToastById(R.string.no_more_data);
                }
            }
            adapter.setItems(items);
            // Load more is offered only while at least 10 rows are held: a first page of 7 leaves
            // it off.
            listView.setPullLoadEnable(items.size() >= 10);
            // The shown total comes from the server, not from items.size().
            showCount(listRequest.getCount());
        }
        if (request instanceof AgentOperateRequest) {
            // Removal matches the agent the operation was sent for, using PersonInfo equality.
            items.remove(((AgentOperateRequest) request).getAgent());
            // When the last row goes, the list falls back to the same refresh-state call used when
            // the view was created.
            if (items.size() == 0)
                listView.setRefreshState(1, null);
            adapter.setItems(items);
        }
    }
}
