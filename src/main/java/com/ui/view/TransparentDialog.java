/*
 * Bottom-anchored, untitled dialog that uses the app's transparent theme and animation; back or an
 * outside tap cancels it.
 */
package com.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.Window;

import com.jlt.benbsc.R;

/**
 * Description: 底部出来的透明Dialog
 */
public class TransparentDialog extends Dialog {

    public TransparentDialog(Context context) {
        super(context, R.style.Transparent_Dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window=getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_style);
        // An empty BitmapDrawable as the window background leaves no visible fill behind the
        // content.
        window.setBackgroundDrawable(new BitmapDrawable());
    }

}
