/*
 * Draws one dot per ViewPager page, filled dark grey for the current page and outlined light grey
 * for the others. setViewPager makes the indicator the pager's page listener. onPageSelected
 * stores the page and redraws, and every event is passed on to the listener set here. The dot
 * count is read from the pager's adapter on each measure and draw.
 */
package com.ui.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dot indicator for a ViewPager: one circle per page, the current one filled. It registers itself
 * as the pager's listener and passes every page event on to the listener set here.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private ViewPager pager;
	private ViewPager.OnPageChangeListener listener;
	private int current;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Dots have a 3 dp radius and sit 3 radii apart, centre to centre.
		radius = 3 * context.getResources().getDisplayMetrics().density;
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// This takes the pager's single listener slot and replaces whatever was there, so other
		// code should listen through this indicator.
		pager.setOnPageChangeListener(this);
		current = pager.getCurrentItem();
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	private int count() {
		// Stays 0 until a pager with an adapter is attached, and with 0 onDraw draws nothing.
		return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = count();
		if (count == 0) {
			return;
		}
		float step = radius * 3;
		// Centres the row: with 4 dots, a 6 px radius (step 18) and width 200, the first centre is
		// at (200 - 54) / 2 = 73.
		float left = (getWidth() - step * (count - 1)) / 2;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			paint.setStyle(i == current ? Paint.Style.FILL : Paint.Style.STROKE);
			paint.setColor(i == current ? Color.DKGRAY : Color.LTGRAY);
			canvas.drawCircle(left + i * step, y, radius, paint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The wanted width is 3 radii per dot plus one radius, and the height is 4 radii. Both are
		// limited by the parent's spec.
		setMeasuredDimension(resolveSize((int) (radius * 3 * count() + radius), widthMeasureSpec),
				resolveSize((int) (radius * 4), heightMeasureSpec));
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		current = position;
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
