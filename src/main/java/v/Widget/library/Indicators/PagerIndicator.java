package v.Widget.library.Indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * 轮播图下方的圆点指示器：每页一个点，当前页为实心白点。
 */
public class PagerIndicator extends View {

	/** 指示器是否显示 */
	public enum a_2 {
		Visible, Invisible
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private int count;
	private int current;

	public PagerIndicator(Context context) {
		super(context);
		radius = 3 * context.getResources().getDisplayMetrics().density;
	}

	/** 页数与当前页 */
	public void setPages(int count, int current) {
		this.count = count;
		this.current = current;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension((int) (radius * 3 * count + radius), (int) (radius * 4));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < count; i++) {
			paint.setColor(i == current ? Color.WHITE : 0x88FFFFFF);
			canvas.drawCircle(radius * 2 + i * radius * 3, radius * 2, radius, paint);
		}
	}
}
