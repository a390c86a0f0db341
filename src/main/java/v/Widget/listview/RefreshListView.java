/*
 * Pull-to-refresh and load-more list. onTouchEvent resizes the header as the user drags and, on
 * release past threshold, calls setRefreshState(1). Reaching the bottom while scrolling, or
 * tapping the footer, calls startLoadMore. The refreshing and loadingMore flags stop each callback
 * from firing again until the caller ends it with stopRefresh, setRefreshState(0) or stopLoadMore.
 * The list is its own scroll listener and forwards events to any outside one.
 */
package v.Widget.listview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新 / 上拉加载更多的ListView（XListView 风格）。
 * 下拉头是第0个header，加载更多是最后一个footer；两者都保持到 stopRefresh / stopLoadMore。
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();

		void onLoadMore();
	}

	private OnRefreshListener listener;
	private OnScrollListener scrollListener;
	private final LinearLayout headerContent;
	private final TextView headerHint;
	private final ProgressBar headerProgress;
	private final LinearLayout footerContent;
	private final TextView footerHint;
	private final ProgressBar footerProgress;
	/**
	 * 60 dp in pixels, used as the release distance for a refresh, the header height while
	 * refreshing and the footer row height; for example 120 px at density 2.
	 */
	private final int threshold;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable = false;
	private boolean refreshing = false;
	private boolean loadingMore = false;
	/**
	 * Last state reported to onScrollStateChanged; onScroll only loads more while this is not
	 * idle.
	 */
	private int scrollState = SCROLL_STATE_IDLE;
	/**
	 * Raw Y of the previous touch event, so each move adds only its own delta.
	 */
	private float lastY = -1;

	private final Runnable collapseHeader = new Runnable() {
		@Override
		public void run() {
			// Skips collapsing if a new refresh started during the delay.
			if (!refreshing) {
				setHeaderHeight(0);
			}
		}
	};

	public RefreshListView(Context context) {
		this(context, null);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		threshold = (int) (60 * context.getResources().getDisplayMetrics().density);

		LinearLayout header = new LinearLayout(context);
		headerContent = new LinearLayout(context);
		headerContent.setGravity(Gravity.CENTER);
		headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headerHint = new TextView(context);
		headerContent.addView(headerProgress);
		headerContent.addView(headerHint);
		// The content starts at height 0, so the header stays hidden until pulled; this
		// LayoutParams height is what getHeaderHeight reads.
		header.addView(headerContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);

		LinearLayout footer = new LinearLayout(context);
		footerContent = new LinearLayout(context);
		footerContent.setGravity(Gravity.CENTER);
		footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		footerHint = new TextView(context);
		footerContent.addView(footerProgress);
		footerContent.addView(footerHint);
		footerContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		footer.addView(footerContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, threshold));
		addFooterView(footer, null, false);

		showHeader("下拉刷新", false);
		// Needs footerContent already built above; it hides the footer until a caller enables
		// loading.
		setPullLoadEnable(false);
		// The overridden setOnScrollListener only stores an outside listener, so super is called
		// here to attach the list itself.
		super.setOnScrollListener(this);
	}

	public void setIListViewListener(OnRefreshListener l) {
		listener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	/** 显示/隐藏加载更多的footer */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		// While a load is running, the footer keeps its loading text.
		if (!loadingMore) {
			showFooter("查看更多", false);
		}
		footerContent.setVisibility(enable ? VISIBLE : GONE);
	}

	/** 1 = 开始刷新并回调 onRefresh（下拉关闭时也回调）；0 = 结束刷新 */
	public void setRefreshState(int state, Throwable err) {
		if (state == 1) {
			// A second start during a refresh is ignored, so onRefresh fires once per refresh.
			if (refreshing) {
				return;
			}
			refreshing = true;
			// Cancels a pending collapse from the previous stopRefresh so it cannot shrink the new
			// header.
			removeCallbacks(collapseHeader);
			showHeader("正在刷新...", true);
			setHeaderHeight(threshold);
			if (listener != null) {
				listener.onRefresh();
			}
		} else {
			// Any state other than 1 ends the refresh, and a null err counts as success.
			stopRefresh(err == null, err);
		}
	}

	public void stopRefresh(boolean success, Throwable err) {
		// With no refresh running, a stop does nothing, so a second stop has no effect.
		if (!refreshing) {
			return;
		}
		refreshing = false;
		String hint = success ? "刷新成功" : "刷新失败";
		// For example, an error with message "timeout" shows "刷新失败：timeout"; a null or empty
		// message leaves just "刷新失败".
		if (!success && err != null && !TextUtils.isEmpty(err.getMessage())) {
			hint = hint + "：" + err.getMessage();
		}
		showHeader(hint, false);
		// The result text stays visible for 500 ms before collapseHeader hides it.
		postDelayed(collapseHeader, 500);
	}

	public void stopLoadMore() {
		loadingMore = false;
		showFooter("查看更多", false);
	}

	public void hideHeader() {
		headerContent.setVisibility(GONE);
	}

	public void hideFooter() {
		footerContent.setVisibility(GONE);
	}

	private void startLoadMore() {
		// Proceeds only when load-more is enabled, the footer is visible, and neither a load nor a
		// refresh is running.
		if (!pullLoadEnable || loadingMore || refreshing || footerContent.getVisibility() != VISIBLE) {
			return;
		}
		loadingMore = true;
		showFooter("正在加载...", true);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private void showHeader(String hint, boolean progress) {
		headerHint.setText(hint);
		headerProgress.setVisibility(progress ? VISIBLE : GONE);
	}

	private void showFooter(String hint, boolean progress) {
		footerHint.setText(hint);
		footerProgress.setVisibility(progress ? VISIBLE : GONE);
	}

	private int getHeaderHeight() {
		return headerContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
		// Negative heights from an upward drag are clamped to 0.
		lp.height = Math.max(0, height);
		headerContent.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Pulls only at the top of the list; once the header is open, an upward move (dy < 0)
			// shrinks it again.
			if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || dy > 0)) {
				removeCallbacks(collapseHeader);
				// The drag is damped by 1.8, so a 90 px move adds 50 px.
				setHeaderHeight(getHeaderHeight() + (int) (dy / 1.8f));
				showHeader(getHeaderHeight() > threshold ? "松开刷新" : "下拉刷新", false);
				// Keeps the header pinned at the top while it is resized.
				setSelection(0);
				// Consumes the move so the list itself does not scroll.
				return true;
			}
			break;
		// Every other action, including ACTION_UP and ACTION_CANCEL, ends the drag: past threshold
		// it starts a refresh, otherwise the header snaps shut.
		default:
			lastY = -1;
			if (!refreshing && getHeaderHeight() > 0) {
				if (pullRefreshEnable && getHeaderHeight() > threshold) {
					setRefreshState(1, null);
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		scrollState = state;
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, state);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 只有用户滚动到底部（footer 可见）时才加载更多，布局时的回调不触发
		if (scrollState != SCROLL_STATE_IDLE && firstVisibleItem + visibleItemCount >= totalItemCount) {
			startLoadMore();
		}
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
