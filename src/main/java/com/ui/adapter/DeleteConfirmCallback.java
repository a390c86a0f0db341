/*
 * On confirm, asks the adapter's presenter, cast to MyOrderFragment, to delete the clicked order
 * by id with the "2" argument and no reason.
 */
package com.ui.adapter;

import com.ui.fragment.MyOrderFragment;

import util.DialogUtil;

class DeleteConfirmCallback implements DialogUtil.ConfirmCallback {

	final DeleteClickListener parent;

	DeleteConfirmCallback(DeleteClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onConfirm() {
		((MyOrderFragment) parent.owner.presenter).deleteOrder(parent.item.getId(), "2", null);
	}
}
