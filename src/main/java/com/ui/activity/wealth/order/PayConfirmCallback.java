/*
 * On a confirmed payment, asks the owning OrderListFragment to run action "3" on the row's order
 * with no reason, through requestOrderAction rather than the progress variant.
 */
package com.ui.activity.wealth.order;

import com.ui.activity.wealth.shop.fragment.OrderListFragment;
import util.DialogUtil;

class PayConfirmCallback implements DialogUtil.ConfirmCallback {
	final PayClickListener parent;
	
	PayConfirmCallback(PayClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onConfirm()
	{
		((OrderListFragment)this.parent.host.listener).requestOrderAction(this.parent.item.getId(), "3", null);
	}
}
