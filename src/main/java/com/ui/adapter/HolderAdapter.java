package com.ui.adapter;

import android.view.View;
import android.widget.ListAdapter;

/**
 * ListView Holder 接口
 */
public interface HolderAdapter<VH extends BaseViewHolder> extends ListAdapter {
	
	/**
	 * 创建视图
	 */
	View createView(int mPosition);
	
	/**
	 * ViewHodler 数据绑定
	 */
	void bindView(VH vh, int position);
	
	/**
	 * 创建 ViewHolder
	 */
	VH createViewHolder(View view);
	
}
