/*
 * Shows a list of goods categories, each row holding the category name and a grid of subcategory
 * images. Tapping an image goes through SubClassItemClickListener, which opens GoodClassDetails
 * for that subcategory. The category list starts empty and is filled by a ClassGoodsParser
 * request, which loadIfEmpty sends only while no categories are held. onRequestSuccess then swaps
 * in the parsed list and refreshes ClassListAdapter. onViewCreated must run before a reply
 * arrives, since onRequestSuccess uses the adapter that onViewCreated creates.
 */
package com.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.net.request.ClassGoodsParser;
import com.bumptech.glide.Glide;
import com.jlt.benbsc.R;
import com.model.Category;
import com.model.SubCategory;

import java.util.ArrayList;
import java.util.List;

import org.cj.error.ApiException;

import app.net2.Request;
import ui.fragment.BaseFragment;
import v.Widget.listview.RefreshListView;

public class GoodsClassFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, RefreshListView.OnRefreshListener {
    ListView classList;
    ClassListAdapter classListAdapter;

    /**
     * The fragment's category list. onViewCreated hands this same list to the adapter, and
     * onRequestSuccess replaces it with the parsed one.
     */
    List<Category> classes = new ArrayList<Category>();
    /**
     * ClassListAdapter.getView sets this to the subcategories of the row it bound last; each grid
     * adapter takes its own reference at that moment.
     */
    List<SubCategory> subClasses = new ArrayList<SubCategory>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_goodclass, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        classList = (ListView) view.findViewById(R.id.class_list);
        classListAdapter = new ClassListAdapter(view.getContext());
        // setClasses must run before setAdapter, because the adapter's list starts null and
        // getCount reads it as soon as the ListView asks for its size.
        classListAdapter.setClasses(classes);
        classList.setAdapter(classListAdapter);

        classList.setOnItemClickListener(this);
    }

    public class ClassListAdapter extends BaseAdapter {
        /**
         * Null until setClasses is called; getCount, getItem and getView all read it directly.
         */
        List<Category> classes = null;
        Context context = null;

        public ClassListAdapter(Context context) {
            this.context = context;
        }

        public void setClasses(List<Category> classes) {
            this.classes = classes;
        }

        @Override
        public int getCount() {
            return classes.size();
        }

        @Override
        public Object getItem(int position) {
            return classes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A new row is inflated only when the ListView offers none to reuse. Every bind
                // below rewrites the title and the grid, so a reused row shows the category now at
                // this position.
                convertView = View.inflate(context, R.layout.item_goodsclass_list, null);
            }
            TextView title = (TextView) convertView.findViewById(R.id.textView);
            GridView subClassGrid = (GridView) convertView.findViewById(R.id.gridView);
            title.setText(classes.get(position).getName());

            subClasses = classes.get(position).getSubCategories();

            // A fresh SubClassGridAdapter is built on every bind, so a recycled row's grid always
            // shows the subcategories of its current category.
            subClassGrid.setAdapter(new SubClassGridAdapter(convertView.getContext(), subClasses));
            return convertView;
        }
    }

    public class SubClassGridAdapter extends BaseAdapter {
        // Owning fragment, reached by the item click listener
        final GoodsClassFragment fragment = GoodsClassFragment.this;

        /**
         * Set once by the constructor; SubClassItemClickListener reads it to find the tapped
         * SubCategory by position.
         */
        List<SubCategory> subClasses = null;
        Context context = null;

        public SubClassGridAdapter(Context context, List<SubCategory> subClasses) {
            this.context = context;
            this.subClasses = subClasses;
        }

        @Override
        public int getCount() {
            return subClasses.size();
        }

        @Override
        public Object getItem(int position) {
            return subClasses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_storeclass_grid, null);
            }
            ImageView img = (ImageView) convertView.findViewById(R.id.img);
            if (!"".equals(subClasses.get(position).getId())) {
                Glide.with(getActivity()).load(subClasses.get(position).getId()).placeholder(R.mipmap.net).into(img);
            }
            // A new listener is set on each bind, holding this adapter and the cell's current
            // position, so a recycled cell opens the item it now shows.
            img.setOnClickListener(new SubClassItemClickListener(this, position));
            return convertView;
        }

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    public void loadIfEmpty() {
        // Only an empty list triggers a load, so returning to this page after a filled reply sends
        // nothing. An empty reply leaves the list empty, and the next page switch asks again.
        if (classes.size() == 0) {
            sendRequest(new ClassGoodsParser(), null, 0);
        }
    }

    @Override
    public void onRequestSuccess(Request request) {
        super.onRequestSuccess(request);
        if (request instanceof ClassGoodsParser) {
            // The parsed list replaces the field, and setClasses points the adapter at the same
            // list.
            classes = ((ClassGoodsParser) request).getClasses();
            classListAdapter.setClasses(classes);
            classListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestError(Request request, Throwable error) {
        // Only ApiException errors are passed on to BaseFragment's handling; any other error goes
        // no further than this method.
        if (error instanceof ApiException)
            super.onRequestError(request, error);
    }
}
