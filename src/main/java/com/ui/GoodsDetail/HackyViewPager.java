/*
 * A ViewPager whose touch interception survives an IllegalArgumentException or
 * ArrayIndexOutOfBoundsException thrown by the base class, instead of letting it escape.
 */
package com.ui.GoodsDetail;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager 出现multi-point touch bug 的解决方案.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    /**
     * This constructor is used when the pager is inflated from a layout file.
     */
    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Stays false when the base call throws, so the pager does not take the gesture and the
        // event goes on to its children.
        boolean result = false;
        try {
            result = super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
        }
        return result;
    }

}
