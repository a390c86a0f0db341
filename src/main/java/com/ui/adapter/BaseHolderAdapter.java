/*
 * Base ListAdapter that handles row recycling and data-change notification for holder-based lists.
 * When no recycled view is offered, getView inflates a row through createView, builds its holder
 * through createViewHolder and stores the holder in the view's tag. Recycled rows reuse that tag,
 * and bindView fills the holder every time. setItems swaps the backing list and notifies every
 * registered observer, which is how a ListView learns to redraw.
 */
package com.ui.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewHolder 适配器抽象类，已经对 View 复用进行了处理，继承此类只需要实现：
 * 1.createView(int position) 创建的时候会回调
 * 2.bindView(VH holder,int position) 每次进行数据绑定的时候回调
 * 3.createViewHolder(View view) 每次创建 ViewHolder 的是回调
 * 不需要再判断 convertView 是否为空，对 viewType 的支持请重写下面俩个方法：
 * 1.getItemViewType(int position)
 * 2.getViewTypeCount()
 */
public abstract class BaseHolderAdapter<E,T,VH extends BaseViewHolder> implements HolderAdapter<VH> {

    protected LayoutInflater inflater;
    protected Context context;
    /**
     * The constructor replaces this initial list with the caller's list, kept by reference, so
     * changes to that list show here after notifyDataChanged. A null list makes getCount throw.
     */
    protected List<E> items = new ArrayList<E>();
    private final DataSetObservable observable = new DataSetObservable();
    public T extraData;


    public BaseHolderAdapter(Context context, List<E> list) {
        this(context,list,null);
    }

    public BaseHolderAdapter(Context context, List<E> list,T extraData) {
        this.context = context;
        items = list;
        this.extraData = extraData;
        inflater = LayoutInflater.from(context);
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            convertView = createView(position);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The tag is always the holder set above, since only one view type exists, so any
            // recycled row came from createView.
            holder = (VH) convertView.getTag();
        }
        bindView(holder, position);
        return convertView;
    }


    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }


    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return (getCount() == 0);
    }

    public int getCount() {
        return items.size();
    }

    public void setItems(List<E> list) {
        items = list;
        notifyDataChanged();
    }

    String getStringOrEmpty(int text) {
        // Returns "" when no context is held, so callers need no null check.
        return context == null ? "" : context.getString(text);
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public boolean hasStableIds() {
        return false;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    public void notifyDataChanged() {
        observable.notifyChanged();
    }


}
