/*
 * On a confirmed delete, asks the owning OrderListFragment to run action "2" on the row's order
 * with no reason, using its progress-showing request.
 */
package com.ui.activity.wealth.order;

import com.ui.activity.wealth.shop.fragment.OrderListFragment;
import util.DialogUtil;

class DeleteConfirmCallback implements DialogUtil.ConfirmCallback {
	final DeleteClickListener parent;
	
	DeleteConfirmCallback(DeleteClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onConfirm()
	{
		((OrderListFragment)this.parent.host.listener).requestOrderActionWithProgress(this.parent.item.getId(), "2", null);
	}
}
