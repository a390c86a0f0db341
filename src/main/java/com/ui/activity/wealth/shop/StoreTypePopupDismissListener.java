/*
 * Despite its name, showSearchPopup attaches this to the sort popup. On dismiss it sets the
 * right-hand drawable of the textView1 header back to sj.
 */
package com.ui.activity.wealth.shop;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.jlt.benbsc.R;

class StoreTypePopupDismissListener implements PopupWindow.OnDismissListener {
	final StoreClassDetails owner;

	StoreTypePopupDismissListener(StoreClassDetails activity) {
		this.owner = activity;
	}

	@Override
	public void onDismiss() {
		((TextView) owner.findViewById(org.cj.R.id.textView1)).setCompoundDrawablesWithIntrinsicBounds(null, null, owner.getResources().getDrawable(R.mipmap.sj), null);
	}
}
