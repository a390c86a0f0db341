/*
 * Holds a row's root view so that subclasses can cache its child views.
 */
package com.ui.adapter;

import android.view.View;

public abstract class BaseViewHolder {
	public BaseViewHolder(View itemView) {
		this.itemView = itemView;
	}

	public View itemView;

	public View getItemView() {
		return itemView;
	}

}
