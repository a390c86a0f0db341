/*
 * Passes the tapped order row's Session to openOrderSubmit on the owning OrderListFragment;
 * host.listener must be an OrderListFragment or the cast throws.
 */
package com.ui.activity.wealth.order;

import android.view.View;

import com.model.Session;
import com.ui.activity.wealth.shop.fragment.OrderListFragment;

class OrderConfirmClickListener implements View.OnClickListener {
	final OrderAdapter host;
	final Session item;
	
	OrderConfirmClickListener(OrderAdapter host, Session item)
	{
		this.host = host;
		this.item = item;
	}

	@Override
	public void onClick(View view)
	{
		((OrderListFragment)this.host.listener).openOrderSubmit(this.item);
	}
}
