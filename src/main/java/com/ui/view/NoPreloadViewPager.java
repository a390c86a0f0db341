/*
 * A horizontal pager that keeps only the current PagerAdapter page alive. Pages are created on
 * setCurrentItem or when a drag heads toward a neighbour. Pages sit side by side at position *
 * width, and the view scrolls to curItem * width. A Scroller animates to the target page, and
 * settle destroys every other page after a jump or when computeScroll sees the animation end.
 * Saved state waits until setAdapter if no adapter is set yet.
 */
package com.ui.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A pager that keeps only the current page: a neighbour is created when the user drags towards it
 * and every page but the current one is destroyed once the pager settles.
 */
public class NoPreloadViewPager extends ViewGroup {

	/**
	 * Record for one live page: the adapter object and its position. widthFactor comes from
	 * getPageWidth, offset is set to the position, and settle clears scrolling on the page it
	 * keeps.
	 */
	static class ItemInfo {
		Object object;
		int position;
		boolean scrolling;
		float widthFactor;
		float offset;
	}

	private static final ViewPagerItemComparator COMPARATOR = new ViewPagerItemComparator();

	private final ArrayList<ItemInfo> items = new ArrayList<>();
	private final Scroller scroller;
	private final int touchSlop;
	private final int minFlingVelocity;
	private PagerAdapter adapter;
	private int curItem;
	/**
	 * Position from a saved state that arrived before any adapter was set. The value -1 means
	 * nothing is pending, and setAdapter consumes it together with the two fields below.
	 */
	private int restoredItem = -1;
	private Parcelable restoredAdapterState;
	private ClassLoader restoredClassLoader;
	private float downX, lastX;
	private boolean dragging;
	private VelocityTracker velocityTracker;

	public NoPreloadViewPager(Context context) {
		this(context, null);
	}

	public NoPreloadViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context, new EaseOutCubicInterpolator());
		ViewConfiguration vc = ViewConfiguration.get(context);
		touchSlop = vc.getScaledPagingTouchSlop();
		minFlingVelocity = vc.getScaledMinimumFlingVelocity();
	}

	public void setAdapter(PagerAdapter adapter) {
		if (this.adapter != null) {
			// The old adapter's pages are destroyed inside one startUpdate/finishUpdate pair
			// before the new adapter takes over.
			this.adapter.startUpdate(this);
			for (ItemInfo ii : items) {
				this.adapter.destroyItem(this, ii.position, ii.object);
			}
			this.adapter.finishUpdate(this);
			items.clear();
			removeAllViews();
		}
		this.adapter = adapter;
		curItem = 0;
		scrollTo(0, 0);
		if (adapter != null) {
			if (restoredItem >= 0) {
				adapter.restoreState(restoredAdapterState, restoredClassLoader);
				curItem = restoredItem;
				restoredItem = -1;
			}
			// Only the current page is created here; neighbours appear later, during drags.
			populate(curItem);
		}
	}

	public PagerAdapter getAdapter() {
		return adapter;
	}

	public int getCurrentItem() {
		return curItem;
	}

	public void setCurrentItem(int item) {
		setCurrentItem(item, true);
	}

	public void setCurrentItem(int item, boolean smoothScroll) {
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		// Clamps to the adapter range: with 5 pages, 7 becomes 4 and -2 becomes 0.
		item = Math.max(0, Math.min(item, adapter.getCount() - 1));
		// The target page is created before scrolling so it exists when it comes into view.
		// curItem then decides which page settle keeps.
		populate(item);
		curItem = item;
		int x = item * getWidth();
		// Before layout there is no width to animate over, so the pager jumps and settles at once.
		// The smooth path settles from computeScroll when the 300 ms scroll ends.
		if (smoothScroll && getWidth() > 0) {
			scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 300);
			postInvalidate();
		} else {
			scrollTo(x, 0);
			settle();
		}
	}

	/** Makes sure the page at position exists. */
	private void populate(int position) {
		// Out-of-range positions, such as -1 or count coming from a drag at either end, are
		// ignored. A page that already exists is never created twice, so callers can call this on
		// every move.
		if (adapter == null || position < 0 || position >= adapter.getCount()) {
			return;
		}
		for (ItemInfo ii : items) {
			if (ii.position == position) {
				return;
			}
		}
		adapter.startUpdate(this);
		ItemInfo ii = new ItemInfo();
		ii.position = position;
		ii.object = adapter.instantiateItem(this, position);
		ii.widthFactor = adapter.getPageWidth(position);
		ii.offset = position;
		items.add(ii);
		Collections.sort(items, COMPARATOR);
		adapter.finishUpdate(this);
	}

	/** Destroys every page but the current one. */
	private void settle() {
		if (adapter == null) {
			return;
		}
		adapter.startUpdate(this);
		// Walks backwards so that removing by index does not skip the next entry. The kept page is
		// reported as the primary item.
		for (int i = items.size() - 1; i >= 0; i--) {
			ItemInfo ii = items.get(i);
			if (ii.position != curItem) {
				items.remove(i);
				adapter.destroyItem(this, ii.position, ii.object);
			} else {
				ii.scrolling = false;
				adapter.setPrimaryItem(this, curItem, ii.object);
			}
		}
		adapter.finishUpdate(this);
	}

	private ItemInfo infoForChild(View child) {
		for (ItemInfo ii : items) {
			if (adapter.isViewFromObject(child, ii.object)) {
				return ii;
			}
		}
		return null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The pager takes the size its parent offers, with no minimum. Each page is measured to
		// exactly the padded content area.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
		int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(w, h);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ItemInfo ii = infoForChild(child);
			if (ii != null) {
				// With a width of 1080, the page at position 2 starts at 2160 plus the left
				// padding.
				int left = ii.position * width + getPaddingLeft();
				child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			}
		}
		// After a size change the scroll is realigned to the current page, unless an animation is
		// still running.
		if (changed && scroller.isFinished()) {
			scrollTo(curItem * width, 0);
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
			if (scroller.isFinished()) {
				settle();
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			// A touch that lands during an animation is taken over at once. Otherwise the gesture
			// is taken from the children only after a horizontal move beyond the slop.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - downX) > touchSlop) {
				dragging = true;
				lastX = ev.getX();
			}
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (adapter == null || adapter.getCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		int width = getWidth();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scroller.abortAnimation();
			downX = lastX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger left increases the scroll: with lastX 500 and x 480 it grows by
			// 20. It is clamped to 0..(count - 1) * width, for example 0..2000 for 3 pages that
			// are 1000 wide.
			int x = (int) (getScrollX() + lastX - ev.getX());
			x = Math.max(0, Math.min(x, (adapter.getCount() - 1) * width));
			lastX = ev.getX();
			// Creates the next page when the scroll is past the current page's offset, and the
			// previous page otherwise.
			populate(x > curItem * width ? curItem + 1 : curItem - 1);
			scrollTo(x, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			float v = velocityTracker.getXVelocity();
			// Snaps to the nearest page: a scroll of 1600 with width 1000 rounds to page 2.
			// Math.max(1, width) avoids dividing by zero.
			int target = Math.round((float) getScrollX() / Math.max(1, width));
			// A fling that is fast enough and also moved past the slop overrides the snap by one
			// page from curItem. Negative velocity, meaning the finger moves left, goes to the
			// next page.
			if (Math.abs(v) > minFlingVelocity && Math.abs(ev.getX() - downX) > touchSlop) {
				target = v < 0 ? curItem + 1 : curItem - 1;
			}
			// The tracker is recycled and dropped, so the next gesture obtains a fresh one.
			velocityTracker.recycle();
			velocityTracker = null;
			dragging = false;
			setCurrentItem(target, true);
			break;
		}
		return true;
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState ss = new SavedState(super.onSaveInstanceState());
		ss.position = curItem;
		if (adapter != null) {
			ss.adapterState = adapter.saveState();
		}
		return ss;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		// With an adapter already set, the state is applied right away without animation;
		// otherwise it is kept for setAdapter.
		if (adapter != null) {
			adapter.restoreState(ss.adapterState, ss.loader);
			setCurrentItem(ss.position, false);
		} else {
			restoredItem = ss.position;
			restoredAdapterState = ss.adapterState;
			restoredClassLoader = ss.loader;
		}
	}

	public static class SavedState extends View.BaseSavedState {
		int position;
		Parcelable adapterState;
		ClassLoader loader;

		public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());

		public SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in, ClassLoader loader) {
			super(in);
			if (loader == null) {
				loader = getClass().getClassLoader();
			}
			position = in.readInt();
			adapterState = in.readParcelable(loader);
			this.loader = loader;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			// Must be written in the same order the Parcel constructor reads: position first, then
			// the adapter state.
			out.writeInt(position);
			out.writeParcelable(adapterState, flags);
		}
	}
}
