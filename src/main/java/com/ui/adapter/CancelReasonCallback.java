/*
 * Runs when the user confirms the reason dialog. It either asks the presenter to cancel the
 * listener's order, or shows a toast asking for a reason.
 */
package com.ui.adapter;

import android.view.View;
import android.widget.EditText;

import com.jlt.benbsc.R;
import com.ui.fragment.MyOrderFragment;

import util.DialogUtil;

class CancelReasonCallback implements DialogUtil.InputCallback {
	final EditText input;
	final CancelClickListener parent;
	
	CancelReasonCallback(CancelClickListener parent, EditText input) {
		this.parent = parent;
		this.input = input;
	}
	
	@Override
	public void onInput(View v) {
		final String reason = input.getText().toString();
		// An empty reason never reaches cancelOrder. The presenter is cast to MyOrderFragment, so
		// the adapter must be built with a MyOrderFragment or a ClassCastException is thrown.
		if (null != reason && !reason.equals("")) {
			((MyOrderFragment) parent.owner.presenter).cancelOrder(parent.item.getId(), "1",
					reason);
		} else {
			((MyOrderFragment) parent.owner.presenter)
					.showToastById(R.string.SHOP_ORDER_CANCEL_REASON_WRITE);
		}
	}
}
