/*
 * Cancel handler for the delete confirmation; it does nothing, so dismissing the dialog sends no
 * request.
 */
package com.ui.activity.wealth.order;

import util.DialogUtil;

class DeleteCancelCallback implements DialogUtil.CancelCallback {
	final DeleteClickListener parent;
	
	DeleteCancelCallback(DeleteClickListener parent){
		this.parent = parent;
	}

	@Override
	public void onCancel()
	{
	}
}
