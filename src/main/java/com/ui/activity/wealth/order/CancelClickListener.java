/*
 * Handles the cancel button on an order row by inflating a cancel-reason layout and showing it in
 * an input dialog; CancelReasonCallback reads that same view and sends the request.
 */
package com.ui.activity.wealth.order;

import android.view.View;

import com.model.Session;
import util.DialogUtil;

class CancelClickListener implements View.OnClickListener {
	final OrderAdapter host;
	final Session item;
	
	CancelClickListener(OrderAdapter host, Session item)
	{
		this.host = host;
		this.item = item;
	}

	@Override
	public void onClick(View view)
	{
		final View reasonView = this.host.inflater.inflate(com.jlt.benbsc.R.layout.edittext_canclereason, null);
		DialogUtil.showInputDialog(this.host.context, com.jlt.benbsc.R.string.SHOP_ORDER_CANCEL_REASON, reasonView, new CancelReasonCallback(this,reasonView));
	}
}
