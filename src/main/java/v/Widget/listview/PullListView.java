/*
 * Adds nothing to RefreshListView; both constructors pass straight through, so the two behave the
 * same.
 */
package v.Widget.listview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 布局里使用的下拉刷新列表（R.id.listView / R.id.pull）。
 */
public class PullListView extends RefreshListView {

	public PullListView(Context context) {
		super(context);
	}

	public PullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
