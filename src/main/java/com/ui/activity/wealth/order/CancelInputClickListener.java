/*
 * Opens the cancel-reason dialog for an order row with a bare EditText layout, and hands that same
 * EditText to CancelInputCallback, which reads it when the dialog reports input.
 */
package com.ui.activity.wealth.order;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.model.Session;
import util.DialogUtil;

class CancelInputClickListener implements View.OnClickListener {
	final OrderAdapter host;
	final Session item;
	
	CancelInputClickListener(OrderAdapter host, Session item)
	{
		this.host = host;
		this.item = item;
	}

	@Override
	public void onClick(View view)
	{
		// The cast requires the root view of view_input to be an EditText.
		final EditText reasonInput = (EditText)LayoutInflater.from(this.host.context).inflate(com.jlt.benbsc.R.layout.view_input, null);
		DialogUtil.showInputDialog(this.host.context, com.jlt.benbsc.R.string.input_cancle_reason, reasonInput, new CancelInputCallback(this, reasonInput));
	}
}
