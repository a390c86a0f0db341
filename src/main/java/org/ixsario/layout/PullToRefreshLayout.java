/*
 * Vertical LinearLayout that wraps one scrollable child between an inflated header and footer, and
 * turns over-scroll drags into refresh and load-more requests. The header sits at index 0 with a
 * negative top margin equal to its height, so it is hidden above the content. Every visual pull
 * only changes that one margin, and a margin below -headerHeight shifts the content up to expose
 * the footer added last. onInterceptTouchEvent asks isPullAllowed whether to claim a drag;
 * onTouchEvent then moves the margin through updateHeader or updateFooter, and on release either
 * starts a refresh or snaps back. After a listener is called, the host must call refreshSuccess or
 * refreshFailed, whose delayed reset tasks bring headerState and footerState from 4 back to 2 so
 * pulls are accepted again.
 */
package org.ixsario.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import org.cj.R;

public class PullToRefreshLayout extends LinearLayout {
  private LayoutInflater inflater;
  private View headerView;
  TextView lastUpdatedText;
  TextView hintText;
  ImageView arrowImage;
  Drawable failedDrawable;

  Drawable successDrawable;
  /**
   * Header phase: 2 while idle or pulled short, 3 once updateHeader sees the margin at 0 or above,
   * and 4 from startHeaderRefresh until a reset task sets it back to 2. A value of 4 here or in
   * footerState makes isPullAllowed refuse every pull.
   */
  int headerState;
  /**
   * Set by isPullAllowed: 1 for a downward pull at the top that moves the header, 0 for an upward
   * pull at the end that exposes the footer. It keeps its last value after the gesture ends.
   */
  private int pullDirection;
  /**
   * Raw screen Y of the previous event; it is set on ACTION_DOWN in onInterceptTouchEvent and
   * refreshed on each move in onTouchEvent, so move deltas are per event.
   */
  private int lastTouchY;

  /* init vars */
  int headerHeight;
  private int footerHeight;
  private RotateAnimation flipUpAnimation;
  private RotateAnimation flipDownAnimation;
  private ProgressBar headerProgress;
  private ProgressBar footerProgress;
  private TextView footerHintText;
  private OnHeaderRefreshListener headerListener;
  private OnFooterRefreshListener footerListener;
  private boolean touchDisabled;
  private View footerView;
  boolean pullToRefreshEnabled = false;
  boolean pullLoadMoreEnabled = false;
  /**
   * Footer phase with the same values as headerState: 3 past the load-more threshold, 2 short of
   * it, and 4 while loading.
   */
  int footerState;

  /**
   * When false, a downward pull on an adapter or scroll view is still intercepted, but
   * onTouchEvent skips updateHeader, so the margin stays at -headerHeight and release only resets
   * it.
   */
  public void setPullToRefresh(boolean enable) {
    this.pullToRefreshEnabled = enable;
  }

  public void setPullLoadMore(boolean enable) {
    this.pullLoadMoreEnabled = enable;
  }

  public PullToRefreshLayout(Context context) {
    super(context);
    initViews();
  }

  public PullToRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  private void initViews() {
    successDrawable = getContext().getResources().getDrawable(
        R.drawable.yeah);
    failedDrawable = getContext().getResources().getDrawable(
        R.drawable.ic_failed);

    setOrientation(LinearLayout.VERTICAL);

    // Turns the arrow half a turn about its centre in 250 ms; fillAfter keeps the end angle, so
    // flipDownAnimation starts from -180 and turns it back.
    flipUpAnimation = new RotateAnimation(0, -180,
        RotateAnimation.RELATIVE_TO_SELF, 0.5f,
        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
    flipUpAnimation.setInterpolator(new LinearInterpolator());
    flipUpAnimation.setDuration(250);
    flipUpAnimation.setFillAfter(true);
    flipDownAnimation = new RotateAnimation(-180, 0,
        RotateAnimation.RELATIVE_TO_SELF, 0.5f,
        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
    flipDownAnimation.setInterpolator(new LinearInterpolator());
    flipDownAnimation.setDuration(250);
    flipDownAnimation.setFillAfter(true);
    inflater = LayoutInflater.from(getContext());

    // Only the header is built here; the footer waits for onFinishInflate so it lands after the
    // children inflated from XML.
    initHeader();
  }

  private void initHeader() {
    headerView = inflater.inflate(R.layout.listview_header, this, false);
    arrowImage = (ImageView) headerView
        .findViewById(R.id.xlistview_header_arrow);
    hintText = (TextView) headerView
        .findViewById(R.id.xlistview_header_hint_textview);
    lastUpdatedText = (TextView) headerView
        .findViewById(R.id.xlistview_header_time);
    headerProgress = (ProgressBar) headerView
        .findViewById(R.id.xlistview_header_progressbar);
    // Measured before any layout pass so headerHeight is known now and can serve as the hiding
    // margin; for example, a 60 px header gets topMargin -60.
    measureView(headerView);
    headerHeight = headerView.getMeasuredHeight();
    LayoutParams mLayoutParams = new LayoutParams(
        LayoutParams.MATCH_PARENT, headerHeight);
    mLayoutParams.topMargin = -headerHeight;
    // Index 0 keeps the header ahead of the XML children, which are added after the constructor
    // returns.
    addView(headerView, 0, mLayoutParams);
  }

  private void initFooter() {
    footerView = inflater.inflate(R.layout.listview_footer, this, false);
    footerHintText = (TextView) footerView
        .findViewById(R.id.xlistview_footer_hint_textview);
    footerProgress = (ProgressBar) footerView
        .findViewById(R.id.xlistview_footer_progressbar);

    measureView(footerView);
    footerHeight = footerView.getMeasuredHeight();
    LayoutParams mLayoutParams = new LayoutParams(
        LayoutParams.MATCH_PARENT, footerHeight);

    // Appended after the content; lowering the header margin below -headerHeight shifts every
    // child up, which is how the footer is brought into view.
    addView(footerView, mLayoutParams);
  }

  @Override
  protected void onFinishInflate() { // called after view inflated to parent view
    super.onFinishInflate();

    initFooter();
    findContentView();
  }

  private void findContentView() {
    // Index 1 is the first XML child because the header occupies index 0.
    contentView = getChildAt(1);
    if (contentView == null)
      throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
  }

  private void measureView(View child) {
    ViewGroup.LayoutParams p = child.getLayoutParams();
    if (p == null)
      p = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

    int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
    int lpHeight = p.height;
    int childHeightSpec;
    // A fixed positive height is measured exactly; match_parent, wrap_content or 0 fall back to
    // UNSPECIFIED so the view reports its natural height.
    if (lpHeight > 0) {
      childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
    } else {
      childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }
    child.measure(childWidthSpec, childHeightSpec);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    boolean interceptEvent = false;
    // Raw screen coordinates, the same basis onTouchEvent uses, so the two methods can share
    // lastTouchY.
    int y = (int) ev.getRawY();
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        lastTouchY = y;
        break;
      case MotionEvent.ACTION_MOVE:
        // lastTouchY is not updated here, so the 20 px threshold counts from the down point, and
        // the first delta in onTouchEvent still spans from there. isPullAllowed also sets
        // pullDirection as a side effect.
        if (Math.abs(y - lastTouchY) >= 20 && isPullAllowed(y - lastTouchY)) {
          interceptEvent = true;
        }
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        // Clears any disallow-intercept request made on the parent during this gesture.
        getParent().requestDisallowInterceptTouchEvent(false);
        break;
      default:
        break;
    }
    return interceptEvent;
  }

  private View contentView;

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (touchDisabled) {
      return true;
    }
    int y = (int) ev.getRawY();

    switch (ev.getAction()) {
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:

        // Example with headerHeight 60 and footerHeight 50: a header pull starts refreshing at a
        // margin of 0 or more, and a footer pull starts loading at -110 or lower. Anything short
        // of that snaps back to -60.
        int topHeaderMargin = getHeaderTopMargin();

        if (pullDirection == 1) { //头部刷新
          if (topHeaderMargin >= 0) { // 开始刷新  头部显示状态
            startHeaderRefresh();
          } else { // 还没有执行刷新，重置
            setHeaderTopMargin(-headerHeight);
          }
        } else if (pullDirection == 0) { // 加载更多
          if (Math.abs(topHeaderMargin) >= headerHeight + footerHeight) {
            startFooterRefresh();
          } else {
            setHeaderTopMargin(-headerHeight);
          }
        }
        break;
      case MotionEvent.ACTION_MOVE:
        // Per-event delta; applyHeaderMargin damps it to 30 %, so a 100 px move in one event
        // shifts the header by 30 px.
        int changeY = y - lastTouchY;
        if (pullDirection == 1) {
          if (pullToRefreshEnabled) {
            updateHeader(changeY);
          }
        } else if (pullDirection == 0) {
          if (pullLoadMoreEnabled) {
            updateFooter(changeY);
          }
        }
        lastTouchY = y;
        break;
      default:
        break;
    }
    return super.onTouchEvent(ev);
  }

  /**
   * Decides whether a drag of changeY (positive is downward) should be taken from the child, and
   * records which end it comes from in pullDirection.
   */
  private boolean isPullAllowed(int changeY) {
    if (headerState == 4 || footerState == 4) { //正在刷新
      return false;
    }

    if (contentView instanceof AdapterView) {
      AdapterView adapterView = (AdapterView) this.contentView;
      if (changeY > 0) {
        View firstChild = adapterView.getChildAt(0);
        if (firstChild == null) {
          return false;
        }
        // 不过这里有个缺陷，就是 listView 在初始化的时候，第一项所占的位置恰好是 i<8 && i>0 的话，
        // 想要刷新就要先向上滑再向下滑了  -- 不过这样也无妨~~
        if (adapterView.getFirstVisiblePosition() == 0 && firstChild.getTop() == 0) {
          pullDirection = 1;
          return true;
        }
        // Also accepts a first item within 8 px of the list's top padding, so a padded list can
        // still be pulled.
        int top = firstChild.getTop();
        int padding = adapterView.getPaddingTop();
        if (adapterView.getFirstVisiblePosition() == 0
            && Math.abs(top - padding) <= 8) {
          pullDirection = 1;
          return true;
        }
      } else if (changeY < 0) { // 加载更多
        // The last visible item must be the adapter's final one, with its bottom inside this
        // layout's height. An empty list has no child and is refused.
        View lastChild = adapterView.getChildAt(adapterView.getChildCount() - 1);
        if (lastChild == null)
          return false;
        if (lastChild.getBottom() <= getHeight() && adapterView.getLastVisiblePosition() == adapterView.getCount() - 1) {
          pullDirection = 0;
          return true;
        }
      }
    } else if (contentView instanceof ScrollView) {
      ScrollView scrollView = (ScrollView) contentView;
      View child = scrollView.getChildAt(0);
      if (changeY > 0 && scrollView.getScrollY() == 0) {
        pullDirection = 1;
        return true;
      } else if (changeY < 0) {
        // The end counts as reached when the content height fits within scrollY plus this layout's
        // height; with content 1200 and height 800, scrollY must be 400 or more.
        int contentHeight = child.getMeasuredHeight();
        int measuredHeight = getHeight();
        if (contentHeight <= scrollView.getScrollY() + measuredHeight) {
          pullDirection = 0;
          return true;
        }
      }
    } else if (contentView instanceof WebView) {
      WebView webView = (WebView) contentView;
      // A WebView child supports only downward pulls, and only while pull-to-refresh is enabled.
      if (changeY > 0 && pullToRefreshEnabled && webView.getScrollY() == 0) {
        pullDirection = 1;
        return true;
      }
    } else {
      // Any other child is treated as always at its top, so a drag of either sign counts as a
      // header pull.
      pullDirection = 1;
      return true;
    }
    return false;
  }

  /**
   * Moves the header, then switches the hint and arrow to state 3 at a margin of 0 or above, or to
   * state 2 between -headerHeight and 0. The arrow flips only when the state actually changes.
   */
  private void updateHeader(int changeY) {
    int margin = applyHeaderMargin(changeY);

    // header 位置下移，且状态不为可刷新， 切换刷新状态
    if (margin >= 0 && headerState != 3) { //可刷新
      hintText.setText(R.string.listview_header_hint_ready);
      lastUpdatedText.setVisibility(View.VISIBLE);
      arrowImage.clearAnimation();
      if (headerState != 3) {
        arrowImage.startAnimation(flipUpAnimation);
      }
      headerState = 3;
    } else if (margin < 0 && margin > -headerHeight) { //从可刷新状态，松开回到不可刷新状态
      arrowImage.clearAnimation();
      if (headerState != 2) {
        arrowImage.startAnimation(flipDownAnimation);
      }
      hintText.setText(R.string.listview_header_hint_normal);
      headerState = 2;
    }
  }

  /**
   * Counterpart of updateHeader for the footer; it compares the margin's magnitude with
   * headerHeight + footerHeight.
   */
  private void updateFooter(int changeY) {
    int margin = applyHeaderMargin(changeY);

    if (Math.abs(margin) >= (headerHeight + footerHeight) && footerState != 3) {
      footerHintText.setText(R.string.listview_footer_hint_ready);
      footerState = 3;
    } else if (Math.abs(margin) < (headerHeight + footerHeight)) {
      footerHintText.setText(R.string.listview_footer_hint_ready);
      footerState = 2;
    }
  }

  // moves the header by a damped amount unless the pull direction forbids it; returns the resulting top margin
  private int applyHeaderMargin(int changeY) {
    LayoutParams prm = (LayoutParams) headerView.getLayoutParams();
    // Damped to 30 % and truncated toward zero by the cast; topMargin -60 with changeY 25 gives
    // -52.5, which is stored as -52.
    float newHeaderTop = prm.topMargin + changeY * 0.3f;
    // A downward drag in footer mode is ignored once the margin is back at -headerHeight or
    // higher. The next check does the same for an upward drag in header mode at -headerHeight or
    // lower.
    if (changeY > 0 && pullDirection == 0 && Math.abs(prm.topMargin) <= headerHeight) {
      return prm.topMargin;
    }
    if (changeY < 0 && pullDirection == 1 && Math.abs(prm.topMargin) >= headerHeight) {
      return prm.topMargin;
    }
    prm.topMargin = (int) newHeaderTop;
    headerView.setLayoutParams(prm);
    return prm.topMargin;
  }

  /**
   * Pins the header fully open at margin 0, swaps the arrow for the spinner, and then calls the
   * listener. State 4 blocks new pulls until refreshSuccess or refreshFailed resets it.
   */
  private void startHeaderRefresh() {
    headerState = 4;
    setHeaderTopMargin(0);
    arrowImage.setVisibility(View.GONE);
    arrowImage.clearAnimation();
    arrowImage.setImageDrawable(null);
    headerProgress.setVisibility(View.VISIBLE);
    hintText.setText(R.string.listview_header_hint_loading);
    if (headerListener != null) {
      headerListener.onRefresh(this);
    }
  }

  /**
   * Holds the margin at -(headerHeight + footerHeight) so the whole footer stays in view while
   * loading.
   */
  private void startFooterRefresh() {
    footerState = 4;

    setHeaderTopMargin(-(headerHeight + footerHeight));
    footerProgress.setVisibility(View.VISIBLE);
    footerHintText.setText("");
    if (footerListener != null) {
      footerListener.onLoadMore(this);
    }
  }

  @SuppressLint("SimpleDateFormat")
  public void refreshSuccess() {
    hintText.setText(R.string.listview_header_hint_success);
    hintText.setCompoundDrawablesWithIntrinsicBounds(successDrawable, null, null, null);
    // Both spinners are hidden, whichever refresh was running.
    headerProgress.setVisibility(View.GONE);
    footerProgress.setVisibility(View.GONE);
    // new Handler() binds to the calling thread's Looper, so this must run on a thread that has
    // one, normally the main thread. The 500 ms delay keeps the result visible before the reset.
    new Handler().postDelayed(new SuccessResetTask(this), 500);
  }

  public void refreshFailed() {
    hintText.setText(R.string.listview_header_hint_failed);
    hintText.setCompoundDrawablesWithIntrinsicBounds(failedDrawable, null, null, null);
    headerProgress.setVisibility(View.GONE);
    footerProgress.setVisibility(View.GONE);
    // Same flow as refreshSuccess, except that FailureResetTask leaves the last-updated time
    // unchanged.
    new Handler().postDelayed(new FailureResetTask(this), 500);
  }

  public void setLastUpdated(CharSequence sequence) {
    // A null value hides the time row instead of showing empty text.
    if (sequence != null) {
      lastUpdatedText.setVisibility(View.VISIBLE);
      lastUpdatedText.setText(sequence);
    } else {
      lastUpdatedText.setVisibility(View.GONE);
    }
  }

  private int getHeaderTopMargin() {
    LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
    return lp.topMargin;
  }

  /**
   * Package-private so the reset tasks can move the header; setLayoutParams triggers the relayout
   * that shifts the content.
   */
  final void setHeaderTopMargin(int top) {
    LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
    lp.topMargin = top;
    headerView.setLayoutParams(lp);
    invalidate();
  }

  public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerListener) {
    this.headerListener = headerListener;
  }

  public void setOnFooterRefreshListener(OnFooterRefreshListener footerListener) {
    this.footerListener = footerListener;
  }

  /**
   * Called each time load-more starts; the host reports completion through refreshSuccess or
   * refreshFailed, which also reset footerState.
   */
  public interface OnFooterRefreshListener {
    public void onLoadMore(PullToRefreshLayout layout);
  }

  public interface OnHeaderRefreshListener {
    public void onRefresh(PullToRefreshLayout layout);
  }
}
