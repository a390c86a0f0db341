/*
 * On click, inflates an input field and shows it in a dialog titled by input_cancle_reason.
 * CancelReasonCallback then handles the typed text for this row's order.
 */
package com.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.jlt.benbsc.R;
import com.model.Session;

import util.DialogUtil;

class CancelClickListener implements View.OnClickListener {
	
	final OrderAdapter owner;
	final Session item;

	CancelClickListener(OrderAdapter owner, Session item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// The same EditText goes to both the dialog and the callback, so the callback reads
		// exactly what the user typed.
		EditText input = (EditText) LayoutInflater.from(owner.context).inflate(R.layout.view_input,
				null);
		DialogUtil.showInputDialog(owner.context, R.string.input_cancle_reason, input,
				new CancelReasonCallback(this, input));
	}

}
