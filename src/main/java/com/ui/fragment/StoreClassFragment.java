/*
 * Shows store categories as a list in which each row holds a category name and a grid of that
 * category's subcategories. Data comes from a CategoryListRequest, which loadIfEmpty sends only
 * while the category list is empty. onRequestSuccess replaces the list and hands it to the list
 * adapter. Each row builds a fresh grid adapter over its own subcategories, and each grid cell
 * gets a StoreClassClickListener that opens the details screen. The refresh, load-more, click and
 * item-click callbacks have empty bodies.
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

import com.bumptech.glide.Glide;
import com.jlt.benbsc.R;
import com.model.Category;
import com.model.SubCategory;
import com.app.net.request.CategoryListRequest;
import app.net2.Request;
import org.cj.error.ApiException;
import ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import v.Widget.listview.RefreshListView;

//商铺类别
public class StoreClassFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, RefreshListView.OnRefreshListener{
    StoreClassListAdapter classAdapter;

    /**
     * Starts as an empty list so the adapter counts 0 rows before the first reply. After a
     * successful reply it is replaced by the request's list.
     */
    List<Category> storeClasses=new ArrayList<Category>();//商铺类别
    /**
     * Overwritten by the list adapter's getView with the subcategories of the row bound most
     * recently.
     */
    List<SubCategory> subClasses=new ArrayList<SubCategory>();//商铺子类别

    ListView classList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_storeclass,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        classList= (ListView) view.findViewById(R.id.class_list);
        // A new adapter is made for each view and pointed at the current storeClasses, so a
        // recreated view shows any categories already loaded.
        classAdapter=new StoreClassListAdapter(view.getContext());
        classAdapter.setStoreClasses(storeClasses);
        classList.setAdapter(classAdapter);
    }

    /**
     * Called by the pager listener each time page 1 is selected. The size check stops repeated
     * selections from fetching again once categories have arrived.
     */
    public void loadIfEmpty(){
        if(storeClasses.size()==0){
            sendRequest(new CategoryListRequest(), null, hasSavedState()? -1:0);
        }
    }
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * 商铺类别列表
     */
    public class StoreClassListAdapter extends BaseAdapter{
        /**
         * Null until setStoreClasses is called, so the list must be set before the adapter is
         * attached; onViewCreated does this.
         */
        List<Category> storeClasses=null;
        Context context=null;

        public StoreClassListAdapter(Context context){
            this.context=context;
        }

        public void setStoreClasses(List<Category> storeClasses){
            this.storeClasses=storeClasses;
        }
        @Override
        public int getCount() {
            return storeClasses.size();
        }

        @Override
        public Object getItem(int position) {
            return storeClasses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled row views are reused. The name and the grid are set again on every call, so
            // a recycled row shows its new position.
            if(convertView==null)convertView=View.inflate(context,R.layout.item_storeclass_list,null);
            TextView name= (TextView) convertView.findViewById(R.id.textView);
            GridView grid= (GridView) convertView.findViewById(R.id.gridView);
            name.setText(storeClasses.get(position).getName());
            subClasses=storeClasses.get(position).getSubCategories();
            // A new grid adapter is created on each bind, so a recycled row's grid lists the
            // subcategories of its current category.
            grid.setAdapter(new StoreClassGridAdapter(convertView.getContext(),subClasses));
            return convertView;
        }
    }

    /**
     * 商铺子类别列表
     */
    public class StoreClassGridAdapter extends BaseAdapter{
        List<SubCategory> subClasses=null;
        Context context=null;

        public StoreClassGridAdapter(Context context,List<SubCategory> subClasses){
            this.context=context;
            this.subClasses=subClasses;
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
            if(convertView==null)convertView=View.inflate(context,R.layout.item_storeclass_grid,null);
            ImageView img= (ImageView) convertView.findViewById(R.id.img);//商铺子类别图标
            // When the id is empty, the Glide load is skipped for that cell.
            if(!"".equals(subClasses.get(position).getId()))
                Glide.with(getActivity()).load(subClasses.get(position).getId()).placeholder(R.mipmap.net).into(img);
            // The click listener is replaced on each bind, so a recycled cell opens the
            // subcategory at its current position.
            img.setOnClickListener(new StoreClassClickListener(this,StoreClassFragment.this,position));
            return convertView;
        }
    }

    @Override
    public void onRequestSuccess(Request request) {
        super.onRequestSuccess(request);
        if(request instanceof CategoryListRequest){
            // The field and the adapter are given the same list reference, so both read the
            // reply's categories.
            storeClasses=((CategoryListRequest) request).getCategories();
            classAdapter.setStoreClasses(storeClasses);
            classAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestError(Request request, Throwable error) {
        // Only ApiException errors reach the base handling; any other error is dropped here.
        if(error instanceof ApiException)
            super.onRequestError(request,error);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
