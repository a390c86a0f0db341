/*
 * On click, shows a confirm dialog for the bound order. Confirming runs DeleteConfirmCallback,
 * which asks the order fragment to delete it, and cancelling runs an empty handler.
 */
package com.ui.adapter;

import android.view.View;

import com.jlt.benbsc.R;
import com.model.Session;

import util.DialogUtil;

class DeleteClickListener implements View.OnClickListener {
	
	final OrderAdapter owner;
	final Session item;

	DeleteClickListener(OrderAdapter owner, Session item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		DialogUtil.showConfirmDialog(owner.context, R.string.SHOP_ORDER_DELETE,
				R.string.SHOP_ORDER_DELETE_OK, new DeleteConfirmCallback(this),
				new DeleteCancelCallback(this));
	}

}
