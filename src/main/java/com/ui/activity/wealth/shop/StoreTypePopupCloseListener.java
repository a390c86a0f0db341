/*
 * Dismisses the typePopup of StoreClassDetails when its close layout is clicked.
 */
package com.ui.activity.wealth.shop;

import android.view.View;

class StoreTypePopupCloseListener implements View.OnClickListener {

	final StoreClassDetails owner;

	StoreTypePopupCloseListener(StoreClassDetails activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.typePopup.dismiss();
	}

}
