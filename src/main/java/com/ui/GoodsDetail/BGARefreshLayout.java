package com.ui.GoodsDetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Pull-to-refresh / load-more container (vertical: header, the content from the layout, footer).
 * Pulling the content down past the header height begins refreshing (the delegate's
 * onBGARefreshLayoutBeginRefreshing); endRefreshing() ends it. Reaching the content's bottom begins
 * loading more (onBGARefreshLayoutBeginLoadingMore), shown only while the delegate answers true.
 */
public class BGARefreshLayout extends LinearLayout {

	/** Delegate: begin refreshing, begin loading more (true while loading). */
	public interface BGARefreshLayoutDelegate {
		void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout l);

		boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout l);
	}

	/** Header wrapper; its top padding hides (-height) or shows (0) the header. */
	LinearLayout headerContainer;
	View loadMoreFooterView;
	BGARefreshViewHolder refreshViewHolder;
	boolean loadMoreEnabled;
	boolean isLoadingMore;
	private BGARefreshLayoutDelegate delegate;
	private View content;
	private int headerHeight;
	private boolean refreshing;
	private boolean pulling;
	/**
	 * Stays -1 until the first `ACTION_DOWN` records a real position.
	 */
	private float downY = -1;
	/**
	 * The minimum drag, in pixels, before a vertical move counts as a pull or a push.
	 */
	private final int touchSlop;

	public BGARefreshLayout(Context context) {
		this(context, null);
	}

	public BGARefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerContainer = new LinearLayout(context);
		headerContainer.setOrientation(VERTICAL);
		// The header is inserted at index 0 before the XML children are added, so the inflated
		// content ends up at index 1.
		addView(headerContainer, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Depends on the header being at index 0; a layout with no inflated child leaves `content`
		// null.
		content = getChildAt(1);
		// Only list-type content gets a scroll listener here; other content is checked only during
		// touch events.
		if (content instanceof AbsListView) {
			((AbsListView) content).setOnScrollListener(new RefreshScrollListener(this, null));
		}
	}

	public void setRefreshViewHolder(BGARefreshViewHolder holder) {
		refreshViewHolder = holder;
		holder.setRefreshLayout(this);
		headerContainer.removeAllViews();
		headerContainer.addView(holder.getRefreshHeaderView());
		headerHeight = holder.getRefreshHeaderViewHeight();
		// A negative top padding equal to the height hides the header, for example height 60 gives
		// padding -60; padding 0 shows it fully.
		headerContainer.setPadding(0, -headerHeight, 0, 0);
		loadMoreFooterView = holder.getFooterView();
		if (loadMoreFooterView != null) {
			// The footer starts hidden and is added after the content, so it shows below the
			// content once loading more begins.
			loadMoreFooterView.setVisibility(GONE);
			addView(loadMoreFooterView);
		}
	}

	public void setDelegate(BGARefreshLayoutDelegate delegate) {
		this.delegate = delegate;
	}

	public void setIsShowLoadingMoreView(boolean show) {
		loadMoreEnabled = show;
	}

	/** Ends refreshing (and a running load-more). */
	public void endRefreshing() {
		// Only a refresh started by a released pull sets `refreshing`, so calling this while idle
		// does nothing to the header.
		if (refreshing) {
			refreshing = false;
			refreshViewHolder.showFinished();
			animatePadding(-headerHeight, new HeaderPaddingAnimatorListener(this));
		}
		if (isLoadingMore) {
			// Ending load-more is posted to the view's message queue instead of running at once.
			post(new FinishRefreshTask(this));
		}
	}

	boolean canLoadMore(boolean enabled) {
		// The footer is set only in `setRefreshViewHolder`, so this check also ensures
		// `refreshViewHolder` is non-null before `beginLoadMore` uses it.
		return enabled && !isLoadingMore && !refreshing && delegate != null && loadMoreFooterView != null
				&& isContentAtBottom();
	}

	void beginLoadMore() {
		// The loading state and the footer appear only when the delegate answers true; an answer
		// of false leaves nothing changed.
		if (delegate != null && delegate.onBGARefreshLayoutBeginLoadingMore(this)) {
			isLoadingMore = true;
			loadMoreFooterView.setVisibility(VISIBLE);
			refreshViewHolder.startLoadingAnimation();
		}
	}

	private boolean isContentAtTop() {
		if (content instanceof AbsListView) {
			return ScrollUtils.isAbsListAtTop((AbsListView) content);
		}
		return ScrollUtils.isViewAtTop(content);
	}

	private boolean isContentAtBottom() {
		if (content instanceof AbsListView) {
			AbsListView list = (AbsListView) content;
			// An empty list never counts as at the bottom; with 10 rows, it is at the bottom once
			// position 9 is visible.
			return list.getCount() > 0 && list.getLastVisiblePosition() == list.getCount() - 1;
		}
		if (content instanceof ScrollView) {
			return ((ScrollView) content).getChildCount() > 0 && ScrollUtils.isScrollViewAtBottom((ScrollView) content);
		}
		return false;
	}

	private void animatePadding(int to, ValueAnimator.AnimatorUpdateListener listener) {
		ValueAnimator animator = ValueAnimator.ofInt(headerContainer.getPaddingTop(), to);
		// Header show and hide animations last half the holder's animation duration.
		animator.setDuration(refreshViewHolder.getAnimationDuration() / 2);
		animator.addUpdateListener(listener);
		animator.start();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			// The gesture is taken from the children only for a downward drag past the slop while
			// the content is at the top and nothing else is running; it then goes to
			// `onTouchEvent`.
			if (refreshViewHolder != null && !refreshing && !isLoadingMore && dy > touchSlop && isContentAtTop()) {
				pulling = true;
				return true;
			}
			// An upward drag can start loading more while the gesture is still left to the
			// children.
			if (dy < -touchSlop && canLoadMore(loadMoreEnabled)) {
				beginLoadMore();
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!pulling) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Converts the drag into a header padding: with a pull ratio of 2 and header height
			// 60, a 180-pixel drag gives 90 - 60 = 30, which means release to refresh, and a
			// 100-pixel drag gives -10, which means keep pulling.
			int padding = (int) ((ev.getY() - downY) / refreshViewHolder.getPullRatio()) - headerHeight;
			boolean release = padding >= 0;
			// The holder's text changes only when the padding crosses 0, not on every move.
			if (release != headerContainer.getPaddingTop() >= 0) {
				if (release) {
					refreshViewHolder.showReleaseToRefresh();
				} else {
					refreshViewHolder.showPullDown();
				}
			}
			// Clamped so the header never moves above its hidden position.
			headerContainer.setPadding(0, Math.max(-headerHeight, padding), 0, 0);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pulling = false;
			// Releasing at padding 0 or more starts a refresh; anything less slides the header
			// back to hidden.
			if (headerContainer.getPaddingTop() >= 0) {
				refreshing = true;
				refreshViewHolder.showRefreshing();
				// The header animates to fully shown (padding 0) while the delegate is told that
				// refreshing has begun.
				animatePadding(0, new FooterPaddingAnimatorListener(this));
				if (delegate != null) {
					delegate.onBGARefreshLayoutBeginRefreshing(this);
				}
			} else {
				animatePadding(-headerHeight, new HeaderPaddingAnimatorListener(this));
			}
			return true;
		}
		// While pulling, every other action is consumed too.
		return true;
	}
}
