/*
 * A horizontal strip of equal-width tabs, one per ViewPager page, that scrolls when the tabs don't
 * fit. setViewPager registers the strip as the pager's listener and builds the tabs from the
 * pager's adapter. A tab click sets the pager's page, and the resulting onPageSelected highlights
 * the tab, scrolls it into view and forwards the event. Text tabs also get an underline under the
 * current tab.
 */
package com.ui.view.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip for a ViewPager. Draw mode 0 shows icon tabs from the adapter's IconTabProvider
 * (selected and normal icon), mode 1 text tabs from getPageTitle. The strip is the pager's listener
 * and passes page events on to the listener set here.
 */
public class AdvancedPagerSlidingTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	/** Icon ids per tab. */
	public interface IconTabProvider {
		int getPageSelectIcon(int position);

		int getPageIcon(int position);
	}

	private final LinearLayout tabs;
	private final Paint paint = new Paint();
	private ViewPager pager;
	private ViewPager.OnPageChangeListener listener;
	private int drawMode = 1;

	public AdvancedPagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public AdvancedPagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fill viewport lets the weighted tabs stretch across the whole width when they fit.
		// Drawing is enabled because onDraw paints the underline.
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
		setWillNotDraw(false);
		tabs = new LinearLayout(context);
		addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// This one colour is used for both the underline and the selected text.
		paint.setColor(Color.rgb(0xff, 0x66, 0x00));
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.setOnPageChangeListener(this);
		buildTabs();
	}

	public void setDrawMode(int drawMode) {
		this.drawMode = drawMode;
		// Tabs are rebuilt on every mode change. Building needs the pager to already have its
		// adapter; otherwise the strip stays empty.
		buildTabs();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	private void buildTabs() {
		tabs.removeAllViews();
		PagerAdapter adapter = pager == null ? null : pager.getAdapter();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			View tab;
			// Icon tabs are used only when the mode is 0 and the adapter provides icons. Every
			// other case falls back to text from getPageTitle.
			if (drawMode == 0 && adapter instanceof IconTabProvider) {
				tab = new ImageView(getContext());
				((ImageView) tab).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			} else {
				TextView text = new TextView(getContext());
				text.setGravity(Gravity.CENTER);
				text.setText(adapter.getPageTitle(i));
				tab = text;
			}
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			// Width 0 with weight 1 gives every tab an equal share of the row.
			tabs.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		select(pager.getCurrentItem());
	}

	private void select(int selected) {
		PagerAdapter adapter = pager.getAdapter();
		for (int i = 0; i < tabs.getChildCount(); i++) {
			View tab = tabs.getChildAt(i);
			tab.setSelected(i == selected);
			// ImageView tabs exist only for IconTabProvider adapters, which the casts below rely
			// on. Text tabs take the paint colour when selected and dark grey otherwise.
			if (tab instanceof ImageView) {
				((ImageView) tab).setImageResource(i == selected ? ((IconTabProvider) adapter).getPageSelectIcon(i) : ((IconTabProvider) adapter).getPageIcon(i));
			} else {
				((TextView) tab).setTextColor(i == selected ? paint.getColor() : Color.DKGRAY);
			}
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The underline is drawn only in text mode: 2 dp tall, along the bottom edge, under the
		// current tab. The bound check skips it when there are fewer tabs than the current index.
		if (drawMode == 1 && pager != null && pager.getCurrentItem() < tabs.getChildCount()) {
			View tab = tabs.getChildAt(pager.getCurrentItem());
			float h = 2 * getResources().getDisplayMetrics().density;
			canvas.drawRect(tab.getLeft(), getHeight() - h, tab.getRight(), getHeight(), paint);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		select(position);
		if (position < tabs.getChildCount()) {
			// Scrolls so that the selected tab's left edge sits at the start of the strip.
			smoothScrollTo(tabs.getChildAt(position).getLeft(), 0);
		}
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
