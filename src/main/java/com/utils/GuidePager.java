/*
 * Covers the container with a full-screen ViewPager of images, with one ImageView created per
 * position and removed on destroy. A single shared close action removes the pager; it is reached
 * from a click on the last image or from a drag past it. A page listener tracks whether the finger
 * is dragging, to spot that drag.
 */
package com.utils;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 首次启动的引导页：在容器上盖一层全屏的图片ViewPager；在最后一页点击或继续向后滑动时移除自己，
 * 并回调 onDone（可为 null）。
 */
public class GuidePager {

	public void show(Activity activity, final ViewGroup container, final int[] imageRes, final View.OnClickListener onDone) {
		final ViewPager pager = new ViewPager(activity);
		final View.OnClickListener close = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A detached pager means close has already run, so the click path and the drag
				// path cannot both remove the pager or call onDone twice.
				if (pager.getParent() == null) {
					return;
				}
				container.removeView(pager);
				if (onDone != null) {
					onDone.onClick(pager);
				}
			}
		};
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return imageRes.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup parent, int position) {
				ImageView image = new ImageView(parent.getContext());
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				image.setImageResource(imageRes[position]);
				// Only the last image gets the close click.
				if (position == imageRes.length - 1) {
					image.setOnClickListener(close);
				}
				parent.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup parent, int position, Object object) {
				parent.removeView((View) object);
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			boolean dragging;

			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				// 在最后一页继续向后拖动（没有下一页）时关闭
				if (dragging && position == imageRes.length - 1 && offsetPixels == 0) {
					// The flag is cleared before closing, so later scroll callbacks in the same
					// drag do nothing.
					dragging = false;
					close.onClick(pager);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// True only while the finger drags. A settle that lands on the last page has the
				// settling state, so it does not close.
				dragging = state == ViewPager.SCROLL_STATE_DRAGGING;
			}
		});
		container.addView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
