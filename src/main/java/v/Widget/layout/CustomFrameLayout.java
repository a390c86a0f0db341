/*
 * Turns the whole container into a reload target: setOnReloadListener installs a click listener
 * that forwards to onReload(), and passing null clears it.
 */
package v.Widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 加载失败时"点击重新加载"的容器：点击空白处回调 onReload()。
 */
public class CustomFrameLayout extends FrameLayout {

	public interface OnReloadListener {
		void onReload();
	}

	public CustomFrameLayout(Context context) {
		super(context);
	}

	public CustomFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnReloadListener(final OnReloadListener listener) {
		setOnClickListener(listener == null ? null : new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onReload();
			}
		});
	}
}
