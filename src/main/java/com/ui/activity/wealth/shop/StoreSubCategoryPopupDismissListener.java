/*
 * Whenever the popup it is registered on closes, it sets the right-hand drawable of the textView2
 * header back to the sj image. showTypePopup attaches it to the type popup.
 */
package com.ui.activity.wealth.shop;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.jlt.benbsc.R;

class StoreSubCategoryPopupDismissListener implements PopupWindow.OnDismissListener {
	final StoreClassDetails owner;

	StoreSubCategoryPopupDismissListener(StoreClassDetails activity) {
		this.owner = activity;
	}

	@Override
	public void onDismiss() {
		((TextView) owner.findViewById(R.id.textView2)).setCompoundDrawablesWithIntrinsicBounds(null, null, owner.getResources().getDrawable(R.mipmap.sj), null);
	}
}
