/*
 * Abstract base that holds the shared state for a pull-to-refresh header and a load-more footer.
 * Subclasses supply the header view and redraw it for each pull state, while this class inflates
 * the footer on first request, runs its frame animation and exposes tuning values to the layout.
 * The layout is attached through setRefreshLayout. getFooterView has to run before
 * startLoadingAnimation or stopLoadingAnimation can do anything, because the animation is captured
 * only while the footer is inflated.
 */
package com.ui.GoodsDetail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import org.cj.R;

/**
 * Base for the pull-to-refresh header and load-more footer; subclasses draw each pull state while
 * this class builds the shared footer view lazily.
 */
public abstract class BGARefreshViewHolder {
    protected BGARefreshLayout refreshLayout;
    /**
     * The layout reads this through getPullRatio, and no setter exists, so it stays at 1.8.
     */
    private float pullRatio = 1.8f;
    private float footerHeightRatio = 0.4f;

    public int getAnimationDuration() {
        return animationDuration;
    }

    protected Context context;
    protected String loadingText = "努力加载中...";

    private boolean showFooter = true;

    private int animationDuration = 500;

    /**
     * A value of -1 means unset; getFooterView applies a background resource only when this field
     * or the overlay field differs from -1.
     */
    private int footerBackgroundRes = -1;

    private int footerBackgroundOverlayRes = -1;

    protected int refreshViewBackgroundColorRes = -1;

    protected int refreshViewBackgroundDrawableRes = -1;

    protected View footerView;

    protected AnimationDrawable loadingAnimation;

    protected View refreshHeaderView;

    private Animation rotateAnimation;

    protected ImageView loadingImage;

    protected TextView statusText;

    /**
     * Passing showFooter as false makes getFooterView return null and turns both animation methods
     * into no-ops.
     */
    public BGARefreshViewHolder(Context context, boolean showFooter) {
        this.context = context;
        this.showFooter = showFooter;
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.bga_refresh_loading2);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
    }

    public abstract void showNormal();

    public abstract void showPullDown();

    public abstract void showReleaseToRefresh();

    public abstract void changePullProgress(float moveDeltaY, int refreshViewHeight);

    /**
     * The footer is inflated once and cached in footerView, and later calls return the same view.
     */
    public View getFooterView() {
        if (!showFooter) {
            return null;
        }
        if (footerView == null) {
            footerView = View.inflate(context, com.jlt.benbsc.R.layout.view_normal_refresh_footer, null);
            footerView.setBackgroundColor(Color.TRANSPARENT);
            if (footerBackgroundRes != -1) {
                footerView.setBackgroundResource(footerBackgroundRes);
            }
            if (footerBackgroundOverlayRes != -1) {
                // The overlay is applied second, so when both fields are set the overlay resource
                // replaces the plain background.
                footerView.setBackgroundResource(footerBackgroundOverlayRes);
            }
            statusText = (TextView) footerView.findViewById(com.jlt.benbsc.R.id.tv_normal_refresh_footer_status);
            loadingImage = (ImageView) footerView.findViewById(com.jlt.benbsc.R.id.iv_normal_refresh_footer_chrysanthemum);
            // The cast requires the footer image in the layout to hold an AnimationDrawable.
            loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
            statusText.setText(loadingText);
        }
        return footerView;
    }

    public float getPullRatio() {
        return pullRatio;
    }

    public float getFooterHeightRatio() {
        return footerHeightRatio;
    }

    /**
     * This base always returns false; a subclass can override it.
     */
    public boolean isAutoLoadMore() {
        return false;
    }

    public void startLoadingAnimation() {
        if (showFooter && loadingAnimation != null) {
            loadingAnimation.start();
        }
    }

    public void stopLoadingAnimation() {
        if (showFooter && loadingAnimation != null) {
            loadingAnimation.stop();
        }
    }

    /**
     * Returns 0 until a subclass has assigned refreshHeaderView.
     */
    public int getRefreshHeaderViewHeight() {
        int height = 0;
        if (refreshHeaderView != null) {
            // Both specs are 0, which is MeasureSpec UNSPECIFIED with size 0, so the header
            // reports its natural height.
            refreshHeaderView.measure(0, 0);
            height = refreshHeaderView.getMeasuredHeight();
        }
        return height;
    }

    public void setRefreshLayout(BGARefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public abstract View getRefreshHeaderView();

    public abstract void showFinished();

    public abstract void showRefreshing();
}
