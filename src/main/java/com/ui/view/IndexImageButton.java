/*
 * ImageButton that draws a count badge: a stroked circle near the drawable's top right with the
 * number centred inside. setNum stores the value and requests a redraw. onDraw skips the badge
 * when the count is 0 or no drawable is set. The radius is a fraction of the drawable's intrinsic
 * height, capped by maxRadius; text size is a fraction of the diameter, and the offsets shift the
 * circle.
 */
package com.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageButton;

import util.PhoneValidator;

/**
 * Description: 能在图标上设置数字的ImageButton
 */
public class IndexImageButton extends ImageButton {

    /**
     * Zero hides the badge; a negative count is drawn with its minus sign.
     */
    int num = 0;
    float radius = 20;
    float textScale = 0.6f;
    float circleScale = 0.15f;
    float offsetX = 0f;
    float offsetY = 5f;
    /**
     * View size is captured at the first draw where it is non-zero and reused after that, so later
     * size changes do not move the badge.
     */
    int cachedWidth;
    int cachedHeight;
    float maxRadius = 20;

    Paint paint = new Paint();

    public IndexImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(3f);
        paint.setColor(Color.parseColor("#ff652b"));
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setNum(int num) {
        this.num = num;
        postInvalidate();
    }

    public void setNum(String num) {
        // Strings that PhoneValidator.isNumeric rejects are ignored, and the count stays as it
        // was.
        if (PhoneValidator.isNumeric(num)) {
            this.num = Integer.parseInt(num);
            postInvalidate();
        }
    }

    public void setCircleScale(float circleScale) {
        this.circleScale = circleScale;
        postInvalidate();
    }

    public void setScale(float scale) {
        this.textScale = scale;
        postInvalidate();
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
        postInvalidate();
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
        postInvalidate();
    }

    /**
     * Unlike the other setters, this requests no redraw; the new cap applies at the next draw.
     */
    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (num == 0) {
            return;
        }

        // Switched back to STROKE because the previous draw left the paint in FILL for the text.
        paint.setStyle(Paint.Style.STROKE);
        if (cachedHeight == 0) {
            cachedHeight = getHeight();
        }
        if (cachedWidth == 0) {
            cachedWidth = getWidth();
        }
        if (getDrawable() == null) {
            return;
        }
        int dh = getDrawable().getIntrinsicHeight();
        int dw = getDrawable().getIntrinsicWidth();

        // A 48-pixel drawable with scale 0.15 gives 7.2, under the default cap of 20.
        radius = dh * circleScale;
        if (radius > maxRadius) {
            radius = maxRadius;
        }

        // Integer division happens before widening: a 100-high view and a 48-high drawable give
        // 26, the drawable's top edge. The centre is then raised to at least radius so the circle
        // is not clipped at the top.
        float cy = (cachedHeight - dh) / 2;
        if (cy <= radius) {
            cy = radius;
        }

        cy += offsetY;
        // x center of the circle, kept inside the view's width
        float cx = cachedWidth / 2 + dw / 2 - radius / 2 + offsetX;
        // With width 100, drawable 48 and radius 7.2, cx = 50 + 24 - 3.6 = 70.4. Only when cx lies
        // less than a radius from the right edge is it shifted so the circle touches that edge.
        if (cachedWidth - cx < radius) {
            cx -= (cx + radius - cachedWidth);
        }
        canvas.drawCircle(cx, cy, radius, paint);

        String text = String.valueOf(num);
        // Radius 7.2 and text scale 0.6 give a text size of about 8.6 pixels.
        float textSize = radius * 2 * textScale;
        paint.setTextSize(textSize);
        int tw = (int) paint.measureText(text, 0, text.length()); // 文本的长度
        paint.setStyle(Paint.Style.FILL);

        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);

        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        float rectHeight = radius * 2, textHeight = fm.bottom - fm.top;
        // Centres the font's top-to-bottom box inside the circle's bounding square, whose top is
        // cy - radius. Subtracting fm.top, which is negative, turns that top into a baseline.
        float y = (rectHeight - textHeight) / 2 - fm.top + (cy - radius);

        // The left edge sits half the measured text width left of cx, so the number is centred
        // horizontally.
        canvas.drawText(String.valueOf(num), cx - tw/2, y, paint);
    }
}
