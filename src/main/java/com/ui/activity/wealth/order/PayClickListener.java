/*
 * Asks the user to confirm paying an order row; confirming goes to PayConfirmCallback, and
 * cancelling goes to PayCancelCallback, which does nothing.
 */
package com.ui.activity.wealth.order;

import android.view.View;

import com.model.Session;
import util.DialogUtil;

class PayClickListener implements View.OnClickListener {
	final OrderAdapter host;
	final Session item;
	
	PayClickListener(OrderAdapter host, Session item)
	{
		this.host = host;
		this.item = item;
	}

	@Override
	public void onClick(View view)
	{
		DialogUtil.showConfirmDialog(this.host.context, com.jlt.benbsc.R.string.SHOP_ORDER_PAY_title, com.jlt.benbsc.R.string.SHOP_ORDER_PAY_CONTEXT, new PayConfirmCallback(this), new PayCancelCallback(this));
	}
}
