/*
 * Checks the reason typed into the cancel dialog's EditText. An empty reason only shows a prompt
 * toast; any other text makes the owning OrderListFragment run action "1" on the row's order with
 * that reason.
 */
package com.ui.activity.wealth.order;

import android.view.View;
import android.widget.EditText;

import com.ui.activity.wealth.shop.fragment.OrderListFragment;
import util.DialogUtil;

class CancelInputCallback implements DialogUtil.InputCallback {
	final CancelInputClickListener parent;
	final EditText input;
	
	CancelInputCallback(CancelInputClickListener parent, EditText editText)
	{
		this.parent = parent;
		this.input = editText;
	}

	@Override
	public void onInput(View view)
	{
		String str = this.input.getText().toString();
		if ((str == null) || (str.equals("")))
			((OrderListFragment)this.parent.host.listener).showToastById(com.jlt.benbsc.R.string.SHOP_ORDER_CANCEL_REASON_WRITE);
		else
			((OrderListFragment)this.parent.host.listener).requestOrderAction(this.parent.item.getId(), "1", str);			
	}
}
