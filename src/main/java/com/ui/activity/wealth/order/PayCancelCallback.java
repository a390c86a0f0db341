/*
 * Cancel handler for the payment confirmation; it does nothing, so closing the dialog sends no
 * request.
 */
package com.ui.activity.wealth.order;

import util.DialogUtil;

class PayCancelCallback implements DialogUtil.CancelCallback {
	final PayClickListener parent;
	
	PayCancelCallback(PayClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onCancel()
	{
	}
}
