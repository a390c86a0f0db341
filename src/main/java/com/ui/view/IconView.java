/*
 * Image view that, after Fresco draws its image, overlays the bitmap in icon across the full
 * width. The bitmap's bottom sits bottomMargin (4 dp) above the view's bottom edge. Nothing is
 * overlaid while icon is null.
 */
package com.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

import com.utils.DensityUtils;

public class IconView extends SimpleDraweeView {
    Bitmap icon;
    Paint paint = new Paint();
    /**
     * 4 dp converted to pixels once, at construction.
     */
    float bottomMargin;

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        this.bottomMargin = DensityUtils.dip2px(context, 4);
    }

    public void setUsrType(int usrType) {
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (icon != null) {
            // The scale fits the icon's width to the view's width. A 200-pixel view and a 50-pixel
            // icon give 4, so a 20-pixel-high icon draws 80 high. In a 300-high view with a
            // 12-pixel margin it starts at y = 300 - 80 - 12 = 208.
            Matrix matrix = new Matrix();
            // resize
            float scale = (float) getWidth() / icon.getWidth();
            // The scale comes before the translate, so the offset is kept in view pixels.
            matrix.postScale(scale, scale);
            matrix.postTranslate(0, getHeight() - icon.getHeight() * scale - bottomMargin);
            canvas.drawBitmap(icon, matrix, paint);
        }
    }
}
