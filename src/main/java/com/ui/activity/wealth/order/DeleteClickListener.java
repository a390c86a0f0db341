/*
 * Asks the user to confirm deleting an order row; the dialog's confirm path goes to
 * DeleteConfirmCallback and its cancel path to DeleteCancelCallback, which does nothing.
 */
package com.ui.activity.wealth.order;

import android.view.View;

import com.model.Session;
import util.DialogUtil;

class DeleteClickListener implements View.OnClickListener {
	final OrderAdapter host;
	final Session item;
	
	DeleteClickListener(OrderAdapter host, Session item)
	{
		this.host = host;
		this.item = item;
	}

	@Override
	public void onClick(View view)
	{
		DialogUtil.showConfirmDialog(this.host.context, com.jlt.benbsc.R.string.SHOP_ORDER_DELETE, com.jlt.benbsc.R.string.SHOP_ORDER_DELETE_OK, new DeleteConfirmCallback(this), new DeleteCancelCallback(this));
	}
}
