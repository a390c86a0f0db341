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
 * Pulling the content down past the header height begins refreshing (delegate a); b() ends it.
 * Reaching the content's bottom begins loading more (delegate b), shown only while the delegate
 * answers true.
 */
public class BGARefreshLayout extends LinearLayout {

	/** Delegate: a = begin refreshing, b = begin loading more (true while loading). */
	public interface a_2 {
		void a(BGARefreshLayout l);

		boolean b(BGARefreshLayout l);
	}

	/** Header wrapper; its top padding hides (-height) or shows (0) the header. */
	LinearLayout contentContainer;
	View loadMoreFooterView;
	LoadMoreFooterHolder refreshDelegate;
	boolean loadMoreEnabled;
	boolean isLoadingMore;
	private a_2 delegate;
	private View content;
	private int headerHeight;
	private boolean refreshing;
	private boolean pulling;
	private float downY = -1;
	private final int touchSlop;

	public BGARefreshLayout(Context context) {
		this(context, null);
	}

	public BGARefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		contentContainer = new LinearLayout(context);
		contentContainer.setOrientation(VERTICAL);
		addView(contentContainer, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		content = getChildAt(1);
		if (content instanceof AbsListView) {
			((AbsListView) content).setOnScrollListener(new RefreshScrollListener(this, null));
		}
	}

	public void setRefreshViewHolder(LoadMoreFooterHolder holder) {
		refreshDelegate = holder;
		holder.setRefreshLayout(this);
		contentContainer.removeAllViews();
		contentContainer.addView(holder.getLoadMoreView());
		headerHeight = holder.getContentHeight();
		contentContainer.setPadding(0, -headerHeight, 0, 0);
		loadMoreFooterView = holder.getFooterView();
		if (loadMoreFooterView != null) {
			loadMoreFooterView.setVisibility(GONE);
			addView(loadMoreFooterView);
		}
	}

	public void setDelegate(a_2 delegate) {
		this.delegate = delegate;
	}

	public void setIsShowLoadingMoreView(boolean show) {
		loadMoreEnabled = show;
	}

	/** Ends refreshing (and a running load-more). */
	public void b() {
		if (refreshing) {
			refreshing = false;
			refreshDelegate.showFinished();
			animatePadding(-headerHeight, new HeaderPaddingAnimatorListener(this));
		}
		if (isLoadingMore) {
			post(new FinishRefreshTask(this));
		}
	}

	boolean canLoadMore(boolean enabled) {
		return enabled && !isLoadingMore && !refreshing && delegate != null && loadMoreFooterView != null
				&& isContentAtBottom();
	}

	void beginLoadMore() {
		if (delegate != null && delegate.b(this)) {
			isLoadingMore = true;
			loadMoreFooterView.setVisibility(VISIBLE);
			refreshDelegate.startLoadingAnimation();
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
			return list.getCount() > 0 && list.getLastVisiblePosition() == list.getCount() - 1;
		}
		if (content instanceof ScrollView) {
			return ((ScrollView) content).getChildCount() > 0 && ScrollUtils.isScrollViewAtBottom((ScrollView) content);
		}
		return false;
	}

	private void animatePadding(int to, ValueAnimator.AnimatorUpdateListener listener) {
		ValueAnimator animator = ValueAnimator.ofInt(contentContainer.getPaddingTop(), to);
		animator.setDuration(refreshDelegate.getAnimationDuration() / 2);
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
			if (refreshDelegate != null && !refreshing && !isLoadingMore && dy > touchSlop && isContentAtTop()) {
				pulling = true;
				return true;
			}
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
			int padding = (int) ((ev.getY() - downY) / refreshDelegate.getPullRatio()) - headerHeight;
			boolean release = padding >= 0;
			if (release != contentContainer.getPaddingTop() >= 0) {
				if (release) {
					refreshDelegate.showReleaseToRefresh();
				} else {
					refreshDelegate.showPullDown();
				}
			}
			contentContainer.setPadding(0, Math.max(-headerHeight, padding), 0, 0);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pulling = false;
			if (contentContainer.getPaddingTop() >= 0) {
				refreshing = true;
				refreshDelegate.showRefreshing();
				animatePadding(0, new FooterPaddingAnimatorListener(this));
				if (delegate != null) {
					delegate.a(this);
				}
			} else {
				animatePadding(-headerHeight, new HeaderPaddingAnimatorListener(this));
			}
			return true;
		}
		return true;
	}
}
