/*
 * Cancel handler for the confirm dialog opened by ReceiveClickListener; it does nothing.
 */
package com.ui.adapter;

import util.DialogUtil;

class ReceiveCancelCallback implements DialogUtil.CancelCallback {

	final ReceiveClickListener parent;
	
	ReceiveCancelCallback(ReceiveClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onCancel() {
	}
	
}
