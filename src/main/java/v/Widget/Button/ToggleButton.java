/*
 * Self-drawn on/off switch. performClick, toggleOn and toggleOff all route through setToggle,
 * which stores the state, schedules a redraw and notifies the listener. onDraw then paints a
 * rounded track and a white thumb from that state and from isEnabled().
 */
package v.Widget.Button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自绘开关。toggleOn / toggleOff / 点击 都会回调监听；禁用时点击无效。
 */
public class ToggleButton extends View {

	public interface OnToggleChangedListener {
		void onToggleChanged(boolean on);
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private boolean on = false;
	private OnToggleChangedListener listener;

	public ToggleButton(Context context) {
		this(context, null);
	}

	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setOnToggleChanged(OnToggleChangedListener listener) {
		this.listener = listener;
	}

	public void toggleOn() {
		setToggle(true);
	}

	public void toggleOff() {
		setToggle(false);
	}

	/**
	 * Notifies even when the value does not change, so toggleOn on a switch that is already on
	 * still calls the listener.
	 */
	private void setToggle(boolean on) {
		this.on = on;
		invalidate();
		if (listener != null) {
			listener.onToggleChanged(on);
		}
	}

	@Override
	public boolean performClick() {
		// Flipping before super.performClick means an OnClickListener already sees the new state.
		setToggle(!on);
		return super.performClick();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float d = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (50 * d), widthMeasureSpec), resolveSize((int) (30 * d), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		float w = getWidth();
		float r = h / 2;
		paint.setAlpha(255);
		paint.setColor(on ? Color.rgb(0x4c, 0xd9, 0x64) : Color.rgb(0xe0, 0xe0, 0xe0));
		// setColor resets alpha, so dimming must follow it; the later setColor(WHITE) restores
		// full alpha, so only the track is dimmed.
		if (!isEnabled()) {
			paint.setAlpha(128);
		}
		rect.set(0, 0, w, h);
		canvas.drawRoundRect(rect, r, r, paint);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(on ? w - r : r, r, r - 2, paint);
	}
}
