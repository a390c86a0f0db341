/*
 * Opens the goods detail screen for one adapter row. It passes the item at the stored position in
 * the outer activity's goodsList as an extra keyed by the Transaction class name.
 */
package com.ui.activity.wealth.shop;

import android.content.Intent;
import android.view.View;

import com.model.Transaction;
import com.ui.GoodsDetail.GoodsDetail;

class GoodShopItemClickListener implements View.OnClickListener {
	final GoodClassDetails.GoodClassDetailsAdapter owner;
	final int position;

	GoodShopItemClickListener(GoodClassDetails.GoodClassDetailsAdapter goodClassDetailsAdapter,
			int position) {
		this.owner = goodClassDetailsAdapter;
		// The position is fixed when the listener is built, but the item is read from goodsList
		// only when the row is clicked.
		this.position = position;
	}

	@Override
	public void onClick(View v) {
			owner.outer.startActivity(new Intent(owner.outer, GoodsDetail.class)
					.putExtra(Transaction.class.getName(), owner.outer.goodsList
							.get(position)));
	}

}
