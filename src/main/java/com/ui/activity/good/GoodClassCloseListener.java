/*
 * Dismisses the owner's typePopup on click and changes no selection or query state.
 */
package com.ui.activity.good;

import android.view.View;

class GoodClassCloseListener
    implements android.view.View.OnClickListener
{
	final GoodClassDetails owner;
    GoodClassCloseListener(GoodClassDetails goodclassdetails)
    {
        owner = goodclassdetails;
    }

    public void onClick(View view)
    {
        owner.typePopup.dismiss();
    }
}
