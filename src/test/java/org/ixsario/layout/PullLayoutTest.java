/*
 * Two Robolectric tests send made-up touch sequences to pull layouts and count how often their
 * listeners fire. The first inflates fragment_store as a PullToRefreshLayout and drags upward to
 * start a footer load. It calls refreshSuccess, runs the main looper for a second, and drags
 * again, expecting a second load. The second builds an IPtrFrameLayout with a header and a content
 * child. Its first drag has a child block interception and its second does not, and a refresh is
 * expected only from the second. The drag and layOut helpers are shared by both tests.
 */
package org.ixsario.layout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The pull layouts of the list screens (J8, J9, J19): a pull works again after the previous one has
 * ended, whatever that one did.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullLayoutTest {

	/**
	 * JUnit makes a new instance for each test method, so both counters start at 0 in every test.
	 */
	int loads;
	int refreshes;

	/** A finger put down at from, dragged to to in steps, and lifted; a child may ask mid-drag not to be intercepted. */
	static void drag(ViewGroup layout, int from, int to, boolean childHoldsTheDrag) {
		// Every event uses this one time as both its down time and its event time.
		long t = SystemClock.uptimeMillis();
		// Example: from 500 to -500 gives a step of -100. The moves land at 470, then 400, 300 and
		// so on down to -500, which is ten stepped moves, and the finger lifts at -500.
		int step = to > from ? 100 : -100;
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, from, 0));
		// The request comes right after ACTION_DOWN and before any move, as a child would make it.
		// The helper never clears it itself, so the next gesture shows whether the layout
		// recovers.
		if (childHoldsTheDrag)
			layout.requestDisallowInterceptTouchEvent(true);
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, from + step * 3 / 10, 0));
		// The loop condition follows the sign of step, so the same loop serves upward and downward
		// drags and includes the end point.
		for (int y = from + step; step > 0 ? y <= to : y >= to; y += step)
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, to, 0));
	}

	/**
	 * Gives the view a fixed size of 480 by 3000 px with EXACTLY specs, so the drags act on a
	 * measured and laid-out view.
	 */
	static void layOut(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 3000);
	}

	@Test
	public void loadMoreCanBePulledAgainOnceTheLoadHasFinished() {
		Context context = RuntimeEnvironment.getApplication();
		// The parent is null, so the inflated root is returned and cast. The test relies on
		// fragment_store's root being a PullToRefreshLayout.
		PullToRefreshLayout layout = (PullToRefreshLayout) LayoutInflater.from(context).inflate(com.jlt.benbsc.R.layout.fragment_store, null);
		layout.setPullLoadMore(true);
		layout.setOnFooterRefreshListener(l -> loads++);
		layOut(layout);

		// An upward drag of 1000 px, which the test expects to start exactly one footer load.
		drag(layout, 500, -500, false);
		assertEquals(1, loads);
		layout.refreshSuccess(); // the screen has its page
		// Runs main-looper tasks due within one second, so any delayed work posted by
		// refreshSuccess is done before the second drag.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		drag(layout, 500, -500, false);
		assertEquals(2, loads);
	}

	@Test
	public void pullToRefreshWorksAgainAfterAChildHeldAnEarlierDrag() {
		Context context = RuntimeEnvironment.getApplication();
		IPtrFrameLayout frame = new IPtrFrameLayout(context);
		// The first child is 100 px tall and the second fills the rest.
		frame.addView(new TextView(context), new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
		frame.addView(new TextView(context), new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		ReflectionHelpers.callInstanceMethod(frame, "onFinishInflate"); // header and content, as inflating sets them
		frame.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout f, View content, View header) {
				return true;
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout f) {
				refreshes++;
			}
		});
		layOut(frame);

		// A downward drag from 100 to 1000. The later drag is identical except that no child holds
		// it.
		drag(frame, 100, 1000, true); // e.g. a horizontal pager inside kept this drag
		assertEquals(0, refreshes);
		drag(frame, 100, 1000, false);
		assertEquals(1, refreshes);
	}
}
