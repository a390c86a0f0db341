/*
 * On confirm, calls the presenter's deleteOrder, cast to MyOrderFragment, with the clicked order's
 * id, "2" and a null reason.
 */
package com.ui.adapter;

import com.ui.fragment.MyOrderFragment;

import util.DialogUtil;

class ReceiveConfirmCallback implements DialogUtil.ConfirmCallback {
	
	final ReceiveClickListener parent;

	ReceiveConfirmCallback(ReceiveClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onConfirm() {
		((MyOrderFragment) parent.owner.presenter).deleteOrder(parent.item.getId(), "2", null);
	}
}
