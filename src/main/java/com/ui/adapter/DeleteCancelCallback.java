/*
 * Cancel handler for the delete confirmation dialog; choosing cancel does nothing.
 */
package com.ui.adapter;

import util.DialogUtil;

class DeleteCancelCallback implements DialogUtil.CancelCallback {

	final DeleteClickListener parent;

	DeleteCancelCallback(DeleteClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onCancel() {
	}
	
}
