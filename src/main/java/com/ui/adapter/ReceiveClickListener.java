/*
 * On click, shows a confirm dialog that uses the delete strings. Confirming runs
 * ReceiveConfirmCallback on the bound order, and cancelling runs an empty handler.
 */
package com.ui.adapter;

import android.view.View;

import com.jlt.benbsc.R;
import com.model.Session;

import util.DialogUtil;

class ReceiveClickListener implements View.OnClickListener {

	final OrderAdapter owner;
	final Session item;
	
	ReceiveClickListener(OrderAdapter owner, Session item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		DialogUtil.showConfirmDialog(owner.context, R.string.SHOP_ORDER_DELETE,
				R.string.SHOP_ORDER_DELETE_OK, new ReceiveConfirmCallback(this),
				new ReceiveCancelCallback(this));
	}
}
