/*
 * Puts the sj arrow back on the right side of textView2 when the popup this listener is registered
 * on is dismissed.
 */
package com.ui.activity.good;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.jlt.benbsc.R;

class GoodClassSubDismissListener
    implements android.widget.PopupWindow.OnDismissListener
{
	final GoodClassDetails owner;
    GoodClassSubDismissListener(GoodClassDetails goodclassdetails)
    {
        owner = goodclassdetails;
    }

    public void onDismiss()
    {
        TextView textview = (TextView)owner.findViewById(R.id.textView2);
        Drawable drawable = owner.getResources().getDrawable(R.mipmap.sj);
        // Passing null for the other three sides also clears any left, top or bottom drawable.
        textview.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }


}
