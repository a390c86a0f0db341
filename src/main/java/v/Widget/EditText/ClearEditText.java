/*
 * Shows a clear icon as the right compound drawable. updateClear reruns on every text and focus
 * change and shows the icon only while the field is focused and holds text. onTouchEvent empties
 * the field when a release lands on the icon.
 */
package v.Widget.EditText;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：获得焦点且有内容时右侧显示"×"，点它清空内容。
 */
public class ClearEditText extends EditText {

	private final Drawable clear;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		clear = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		int size = (int) getTextSize();
		clear.setBounds(0, 0, size, size);
		updateClear();
	}

	private void updateClear() {
		Drawable[] d = getCompoundDrawables();
		// The null check covers calls made while the superclass constructor runs, before clear is
		// assigned.
		boolean show = clear != null && isFocused() && length() > 0;
		setCompoundDrawables(d[0], d[1], show ? clear : null, d[3]);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		updateClear();
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		updateClear();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The hit zone runs from the start of the right padding area to the inner edge of the
		// plain padding. For example, width 300, padding 10 and a 40 px icon with no drawable
		// padding give x from 250 to 290.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() >= getWidth() - getTotalPaddingRight() && event.getX() <= getWidth() - getPaddingRight()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}
}
