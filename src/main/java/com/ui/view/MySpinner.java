/*
 * Spinner that takes over touch handling. It consumes every touch event and, on release, calls its
 * own click listener if the finger did not move or ended within 20 pixels vertically of where it
 * went down. setText shows arbitrary text by measuring and laying out the adapter's first row view
 * itself, using the specs saved in onMeasure.
 */
package com.ui.view;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.utils.DensityUtils;

public class MySpinner extends Spinner {

	/**
	 * Becomes true once any move event arrives, and is reset on a release that follows movement.
	 */
	private boolean moved = false;
	private Point downPoint = new Point();
	private OnSpinnerClickListener clickListener;
    /**
     * These hold the parent's raw measure specs, not pixel sizes; setText passes them on to the
     * row view.
     */
    int measuredHeight;
    int measuredWidth;
	
	public MySpinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MySpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MySpinner(Context context) {
		super(context);
	}

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The drop-down is shifted 45 dp down, only on KitKat and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int margin = DensityUtils.dip2px(getContext(), 45);
            this.setDropDownVerticalOffset(margin);
        }
    }



    @Override
	public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates keep the 20-pixel test independent of the view's own position.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downPoint.x = x;
			downPoint.y = y;
			break;
		
		case MotionEvent.ACTION_MOVE:
			moved = true;
			break;
			
		case MotionEvent.ACTION_UP:
			if (!moved) {
				notifyClick();
			} else {
				// Only vertical distance counts: a release 15 pixels below the press still clicks,
				// while one 25 above does not. Horizontal drift is ignored.
				if (y - downPoint.y <= 20 && downPoint.y - y <= 20) {
					notifyClick();
				}
				moved = false;
			}
			
			break;
		}

		// Every event is reported as handled, so the view keeps receiving the rest of the gesture.
		return true;
	}
	
	private void notifyClick() {
		// A disabled spinner swallows the tap without notifying.
		if (clickListener != null && isEnabled()) {
			clickListener.onClicked();
		}
	}
	
	/**
	 * Takes this class's own listener type, as an overload beside View's setOnClickListener.
	 */
	public void setOnClickListener(OnSpinnerClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	public interface OnSpinnerClickListener {
		public void onClicked();
	}

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measuredHeight = heightMeasureSpec;
        measuredWidth = widthMeasureSpec;
    }

    /*
    * 用Adapter第一项的View直接展示指定文字
    * */
    public void setText(String text) {
        // Requires an adapter to be set; the row for position 0 is built fresh, not reused.
        View view = getAdapter().getView(0, null, this);
        if (view == null) {
            return;
        }

        if (view instanceof TextView) {
            ((TextView)view).setText(text);
        }

        // add view
        LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = generateDefaultLayoutParams();
        }
        // Added at child index 0 without requesting a layout pass, then measured and placed by
        // hand below.
        addViewInLayout(view, 0, lp);

        view.setSelected(hasFocus());

        int childHeightSpec = getChildMeasureSpec(measuredHeight, getPaddingTop() + getPaddingBottom(), lp.height);
        view.measure(ViewGroup.getChildMeasureSpec(measuredWidth,getPaddingLeft() + getPaddingRight(), lp.width), childHeightSpec);

        // layout
        int t = getPaddingTop() + (getMeasuredHeight() - getPaddingBottom() - getPaddingTop() - view.getMeasuredHeight()) / 2;
        int b = t + view.getMeasuredHeight();
        view.layout(0, t, 0 + view.getMeasuredWidth(), b);

        setSelection(INVALID_POSITION);
    }
}
