/*
 * Reads the cancel reason from the EditText inside the inflated reason layout once the dialog
 * reports input. Empty text shows a toast, and any other text goes to OrderListFragment as action
 * "1" for the row's order.
 */
package com.ui.activity.wealth.order;

import android.view.View;
import android.widget.EditText;

import com.ui.activity.wealth.shop.fragment.OrderListFragment;
import util.DialogUtil;

class CancelReasonCallback implements DialogUtil.InputCallback {
	final View reasonView;
	final CancelClickListener parent;
	
	CancelReasonCallback(CancelClickListener parent, View reasonView)
	{
		this.parent = parent;
		this.reasonView = reasonView;
	}

	@Override
	public void onInput(View view)
	{
		String str = ((EditText)this.reasonView.findViewById(com.jlt.benbsc.R.id.cancle_reason)).getText().toString();
		if ((str == null) || (str.equals("")))
			((OrderListFragment)this.parent.host.listener).showToastById(com.jlt.benbsc.R.string.SHOP_ORDER_CANCEL_REASON_WRITE);
		else
			((OrderListFragment)this.parent.host.listener).requestOrderAction(this.parent.item.getId(), "1", str);			
	}
}
