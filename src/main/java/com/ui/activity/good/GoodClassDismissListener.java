package com.ui.activity.good;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.jlt.benbsc.R;

/**
 * When the sort popup closes, the textView1 indicator is set back to the sj arrow drawable.
 */
class GoodClassDismissListener
    implements android.widget.PopupWindow.OnDismissListener
{
	final GoodClassDetails owner;
    GoodClassDismissListener(GoodClassDetails goodclassdetails)
    {
        owner = goodclassdetails;
    }

    public void onDismiss()
    {
        TextView textview = (TextView)owner.findViewById(org.cj.R.id.textView1);
        Drawable drawable = owner.getResources().getDrawable(R.mipmap.sj);
        textview.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

}
