/*
 * Vertical ticker that shows one text line at a time and, every five seconds, slides it up to
 * reveal the next. setList builds the first two item views and schedules run on the handler. run
 * starts the Scroller, and computeScroll, called while drawing, moves the top item's top margin
 * until it has moved one item height. It then drops that view, promotes the second and appends a
 * fresh one with the next index, wrapping to zero. Lists of fewer than two items never scroll.
 */
package com.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.jlt.benbsc.R;

import com.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 一个自动滚动的容器
 */
public class AutoScrollView extends LinearLayout implements Runnable {

    /**
     * Callback that receives the list index of the tapped item.
     */
    public interface OnScrollItemClickListener {
        void onItemSelected(int position);
    }

    /**
     * Delay between scroll steps in milliseconds.
     */
    final int interval = 5*1000;

     List<String> items = new ArrayList<>();
     TextView currentView, nextView;
    OnScrollItemClickListener clickListener;
     Handler handler = new Handler();
     Scroller scroller;

     /**
      * Index of the item in the lower, waiting view. For a list of three it goes 1 after setList,
      * then 2, 0, 1 and so on.
      */
     int currentIndex;
     float itemHeight;
     /**
      * Set once the outgoing view is recycled, so further computeScroll calls in the same step
      * leave the new top view alone. run clears it for the next step.
      */
     boolean recycling;

     Drawable icon;

    public AutoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new Scroller(getContext(), new DecelerateInterpolator());
        icon = getResources().getDrawable(R.mipmap.dengpao);
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
    }

    public void setList(List<String> items) {
        // Cancels any pending step first, so calls in a row leave at most one step scheduled.
        handler.removeCallbacks(this);
        removeAllViews();
        this.currentIndex = 0;
        this.items = items;
        
        // An empty list leaves the container empty with nothing scheduled.
        if (this.items.size() == 0) {
            return;
        }
        
        currentView = createItemView(currentIndex);
        
        if (this.items.size() > 1) {
            // The pre-increment makes currentIndex 1, the index of the view waiting below.
            nextView = createItemView(++currentIndex);
        }

        startAutoScroll();
    }

    public void startAutoScroll() {
        // Only lists with at least two items are scheduled; a single item stays still.
        if (items.size() > 1)
            handler.postDelayed(this, interval);
    }

    /**
     * A TextView that reports itself as focused at all times, whatever the real focus state.
     */
    class AlwaysFocusedTextView extends TextView {

        public AlwaysFocusedTextView(Context context) {
            super(context);
        }

        @Override
        public boolean isFocused() {
            return true;
        }
    }

     /**
      * Builds, styles and appends one view for items[i] at the current itemHeight, with a click
      * listener bound to i. Text is limited to two lines and ellipsized at the end.
      */
     TextView createItemView(int i) {
        TextView itemView = new AlwaysFocusedTextView(getContext());
        itemView.setText(items.get(i));
        itemView.setTextColor(getResources().getColor(R.color.red));
        itemView.setGravity(Gravity.CENTER_VERTICAL);
        itemView.setCompoundDrawables(icon, null, null, null);
        itemView.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 10));
        itemView.setPadding(0, 0, DensityUtils.dip2px(getContext(), 10), 0);
        int lines = itemView.getLineCount();
        if (lines > 1) {
            itemView.setLineSpacing(0, 1.2f);
        }
        itemView.setMaxLines(2);
        itemView.setFocusable(true);
        itemView.setEllipsize(TextUtils.TruncateAt.END);
        itemView.setTag(i);

        // Before the first measure, itemHeight is still 0; onMeasure later resizes the children.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, (int) itemHeight);
        lp.topMargin = 0;
        addView(itemView, lp);
        itemView.setOnClickListener(new ScrollItemClickListener(AutoScrollView.this, i));
        return itemView;
    }

    public void setClickListener(OnScrollItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        // Clears the recycling flag so computeScroll moves views again, then scrolls from 0 up by
        // one item height. It reschedules itself, so stepping continues until stopAutoScroll or
        // setList removes the callback.
        recycling = false;
        // start scrolling
        scroller.startScroll(0, 0, 0, (int) -itemHeight);
        invalidate();
        handler.postDelayed(this, interval);
    }

    public void stopAutoScroll() {
        // Uses the same size guard as startAutoScroll.
        if (items.size() > 1)
            handler.removeCallbacks(this);
    }

    @Override
    public void computeScroll() {
        // The Scroller's current Y is applied as a top margin, not as a scroll offset, so each
        // frame is a layout change that moves the item.
        if (scroller != null && scroller.computeScrollOffset() && !recycling) {
            // With itemHeight 60, the margin runs from 0 toward -60. At -60 the top view is fully
            // hidden and is removed.
            LayoutParams lp1 = (LayoutParams) currentView.getLayoutParams();
            lp1.topMargin = scroller.getCurrY();
            currentView.setLayoutParams(lp1);
            LayoutParams lp2 = (LayoutParams) nextView.getLayoutParams();
            // The next view's margin is kept at 0, so it sits directly below the moving top view.
            lp2.topMargin = 0;
            nextView.setLayoutParams(lp2);

            if (lp1.topMargin <= -itemHeight) {
                recycling = true;
                // currentView will be recycled
                removeViewAt(0);

                // current view becomes to next view
                currentView = (TextView) getChildAt(0);

                currentIndex++;
                if (currentIndex >= items.size()) {
                    currentIndex = 0;
                }
                // create new next view
                nextView = createItemView(currentIndex);
            }

            // Asks for another frame so computeScroll keeps running until the Scroller finishes.
            postInvalidate();
        }

        super.computeScroll();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Item height follows the height the parent offers, so the container needs a fixed height.
        // Items made before the first measure (a reply that came first) take that height here.
        itemHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Layout params are edited in place before super.onMeasure, so the new height applies in
        // this same pass.
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).getLayoutParams().height = (int) itemHeight;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
