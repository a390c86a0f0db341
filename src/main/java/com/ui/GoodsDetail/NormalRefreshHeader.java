/*
 * A pull-to-refresh header with status text, a last-update time, a flip arrow and a spinning
 * loading image. showPullDown and showReleaseToRefresh turn the arrow between its two positions.
 * showRefreshing swaps the arrow for the spinner, and showFinished stamps the time and snaps the
 * arrow back. The two rotation animations are shared objects, so each show method sets the
 * duration it needs before starting one.
 */
package com.ui.GoodsDetail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import util.DateUtil;

import org.cj.R;

/**
 * Refresh header with an arrow that flips between states and a spinning loading image. Its view is
 * inflated lazily in getRefreshHeaderView.
 */
public class NormalRefreshHeader extends BGARefreshViewHolder {
    private TextView headerStatusText;
    private TextView timeText;
    private ImageView arrowImage;
    private ImageView headerLoadingImage;

    private RotateAnimation pullDownAnimation;
    private RotateAnimation releaseAnimation;
    /**
     * Package-visible. It is loaded from a resource in initAnimations and given a linear
     * interpolator so the spin keeps a constant speed.
     */
    Animation headerLoadingAnimation;
    private AnimationDrawable loadingDrawable;
    // 下拉刷新...
    private String pullDownText = "下拉刷新...";
    // 释放立即刷新
    private String releaseText = "松开更新...";
    // 正在加载中...
    private String refreshingText = "正在加载中...";


    public NormalRefreshHeader(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
        // The animations are built here, before any view exists, so the show methods can start
        // them once the header has been inflated.
        initAnimations(context);
    }

    private void initAnimations(Context context) {
        // Turns the arrow 180 degrees counter-clockwise about its centre in 150 ms. fillAfter
        // keeps it pointing the new way once the turn ends.
        pullDownAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pullDownAnimation.setDuration(150);
        pullDownAnimation.setFillAfter(true);

        // This is the reverse turn. Its duration is set each time it is used: 150 ms in
        // showPullDown and 0 in showFinished.
        releaseAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        releaseAnimation.setFillAfter(true);

        headerLoadingAnimation = AnimationUtils.loadAnimation(context, R.anim.bga_refresh_loading2);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        headerLoadingAnimation.setInterpolator(linearInterpolator);
    }

    @Override
    public View getRefreshHeaderView() {
        // Inflated only once. The show methods use the views found here, so they must not run
        // before the first getRefreshHeaderView call.
        if (refreshHeaderView == null) {
            refreshHeaderView = View.inflate(context, R.layout.view_refresh_header_normal, null);
            refreshHeaderView.setBackgroundColor(Color.TRANSPARENT);
            // -1 means no resource was set. When both resources are set, the drawable wins because
            // it is applied last.
            if(super.refreshViewBackgroundColorRes!= -1) {
                refreshHeaderView.setBackgroundResource(refreshViewBackgroundColorRes);
            }
            if(super.refreshViewBackgroundDrawableRes!= -1) {
                refreshHeaderView.setBackgroundResource(refreshViewBackgroundDrawableRes);
            }

            headerStatusText = (TextView) refreshHeaderView.findViewById(R.id.tv_normal_refresh_header_status);
            timeText = (TextView) refreshHeaderView.findViewById(R.id.tv_normal_refresh_header_time);
            arrowImage = (ImageView) refreshHeaderView.findViewById(R.id.iv_normal_refresh_header_arrow);
            headerLoadingImage = (ImageView) refreshHeaderView.findViewById(R.id.iv_normal_refresh_header_chrysanthemum);
            // The loading image's drawable must be an AnimationDrawable, or this cast fails.
            loadingDrawable = (AnimationDrawable) headerLoadingImage.getDrawable();

            headerStatusText.setText(pullDownText);
        }
        return refreshHeaderView;
    }

    /**
     * Neither the resting state nor pull progress changes the header; it only changes at the state
     * switches below.
     */
    @Override
    public void showNormal() {

    }

    @Override
    public void changePullProgress(float fraction, int viewHeight) {
    }

    @Override
    public void showPullDown() {
        headerStatusText.setText(pullDownText);

        headerLoadingImage.setVisibility(View.INVISIBLE);

        arrowImage.setVisibility(View.VISIBLE);
        // Restores 150 ms, because showFinished leaves this shared animation at 0.
        releaseAnimation.setDuration(150);
        arrowImage.startAnimation(releaseAnimation);
    }

    @Override
    public void showReleaseToRefresh() {
        headerStatusText.setText(releaseText);

        headerLoadingImage.setVisibility(View.INVISIBLE);
        arrowImage.setVisibility(View.VISIBLE);
        arrowImage.startAnimation(pullDownAnimation);
    }

    @Override
    public void showRefreshing() {
        headerStatusText.setText(refreshingText);

        //箭头隐藏
        arrowImage.clearAnimation();
        // The clearAnimation above drops the rotation kept by fillAfter before the arrow is
        // hidden.
        arrowImage.setVisibility(View.INVISIBLE);
        //标识显示并播放
        headerLoadingImage.setVisibility(View.VISIBLE);
        // The spin runs until showFinished clears it.
        headerLoadingImage.startAnimation(headerLoadingAnimation);
    }

    @Override
    public void showFinished() {
        headerStatusText.setText(pullDownText);

        // The pattern gives the date and a 24-hour time to the minute.
        timeText.setText("最后更新：" + DateUtil.getCurrentTime("yyyy-MM-dd HH:mm"));

        //标识隐藏
        headerLoadingImage.setVisibility(View.INVISIBLE);
        headerLoadingImage.clearAnimation();
        arrowImage.setVisibility(View.VISIBLE);
        // Zero duration puts the arrow back upright at once, with no visible turn.
        releaseAnimation.setDuration(0);
        arrowImage.startAnimation(releaseAnimation);
    }
}
