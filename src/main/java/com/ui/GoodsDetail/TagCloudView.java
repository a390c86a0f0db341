/*
 * Builds one bordered, rounded TextView per tag string and places them left to right, starting a
 * new row when the next tag would cross the right padding edge. onMeasure and onLayout run the
 * same wrapping walk over the children, so the rows laid out match the measured height. onMeasure
 * fixes each child's measured size, and onLayout then reads it. A click goes through
 * TagItemClickListener with the tag's index in the list last passed to setTags.
 */
package com.ui.GoodsDetail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Tags laid out left to right and wrapped into rows; a click reports the tag's index.
 */
public class TagCloudView extends ViewGroup {

	public interface OnTagClickListener {
		void onTagClick(int position);
	}

	/**
	 * Nothing in this class assigns it, so it stays null unless code in the same package sets it.
	 */
	OnTagClickListener tagClickListener;
	private final int spacing;

	public TagCloudView(Context context) {
		this(context, null);
	}

	public TagCloudView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 6 dp in pixels, used as the gap between tags and between rows and scaled for padding and
		// corner radius. Example: density 2.0 gives a 12 px gap, 24 px side padding, 6 px top and
		// bottom padding and a 24 px radius.
		spacing = (int) (6 * context.getResources().getDisplayMetrics().density);
	}

	public void setTags(List<String> tags) {
		// Each call replaces every tag, so positions start again at 0; a null list throws
		// NullPointerException at tags.size().
		removeAllViews();
		for (int i = 0; i < tags.size(); i++) {
			TextView tag = new TextView(getContext());
			tag.setText(tags.get(i));
			tag.setTextColor(Color.DKGRAY);
			tag.setPadding(spacing * 2, spacing / 2, spacing * 2, spacing / 2);
			GradientDrawable border = new GradientDrawable();
			border.setCornerRadius(spacing * 2);
			border.setStroke(1, Color.LTGRAY);
			tag.setBackgroundDrawable(border);
			tag.setOnClickListener(new TagItemClickListener(this, i));
			addView(tag);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// An UNSPECIFIED width means no wrap limit, so every tag stays on the first row.
		int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : width;
		int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0, used = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Each tag may be at most as wide as the content area; its height is left unbounded.
			child.measure(MeasureSpec.makeMeasureSpec(maxWidth - getPaddingLeft() - getPaddingRight(), MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			// The x > paddingLeft test keeps a tag wider than the row on a row of its own instead
			// of leaving an empty row before it. Example: maxWidth 300, no padding, gap 12: tags
			// of 100 and 150 bring x to 112, then 274; a third tag of 40 needs 274 + 40 = 314 >
			// 300, so it starts row two at x = 0.
			if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxWidth - getPaddingRight()) {
				x = getPaddingLeft();
				y += rowHeight + spacing;
				rowHeight = 0;
			}
			x += child.getMeasuredWidth() + spacing;
			// x carries a trailing gap after each tag, so x - spacing is the right edge of the
			// last tag; the widest row sets the wanted width.
			used = Math.max(used, x - spacing);
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
		int height = y + rowHeight + getPaddingBottom();
		// resolveSize takes the spec size under EXACTLY, caps the wanted size at it under AT_MOST
		// and keeps the wanted size under UNSPECIFIED.
		setMeasuredDimension(resolveSize(used + getPaddingRight(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Right limit in this view's own coordinates; it matches onMeasure's maxWidth -
		// paddingRight when the view got the width it measured.
		int maxWidth = r - l - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxWidth) {
				x = getPaddingLeft();
				y += rowHeight + spacing;
				rowHeight = 0;
			}
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
			x += child.getMeasuredWidth() + spacing;
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
	}
}
