/*
 * Whenever the popup it is registered on is dismissed, it sets the right-hand drawable of the
 * textView1 header back to the sj image, using the drawable's own bounds.
 */
package com.ui.activity.wealth.shop;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.jlt.benbsc.R;

class GoodPopupDismissListener implements PopupWindow.OnDismissListener {
	final GoodClassDetails owner;

	GoodPopupDismissListener(GoodClassDetails activity) {
		this.owner = activity;
	}

	@Override
	public void onDismiss() {
		((TextView) owner.findViewById(org.cj.R.id.textView1)).setCompoundDrawablesWithIntrinsicBounds(null, null, owner.getResources().getDrawable(R.mipmap.sj), null);
	}
}
