/*
 * Dismisses the typePopup of GoodClassDetails when the view it is attached to is clicked.
 */
package com.ui.activity.wealth.shop;

import android.view.View;

class GoodPopupCloseListener implements View.OnClickListener {

	final GoodClassDetails owner;

	GoodPopupCloseListener(GoodClassDetails activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.typePopup.dismiss();
	}
}
