/*
 * Glide bitmap transformation that redraws each image with rounded corners, using a radius given
 * in dp and converted to pixels with the system display density.
 */
package com.ui.GoodsDetail;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * This field is static, so every instance and getId use the radius from the most recent
     * constructor call; for example, 8 dp at density 2.0 gives 16 px.
     */
    private static float cornerRadius = 0.0f;

    public RoundedCornersTransformation(Context context, int cornerRadiusDp) {
        super(context);
        cornerRadius = cornerRadiusDp * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(pool, toTransform);
    }

    private static Bitmap roundBitmap(BitmapPool pool, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        // Takes a pooled bitmap of the source size when one is available; the output keeps the
        // source size and does not use outWidth or outHeight.
        Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The CLAMP shader maps source pixels one to one into the rounded rectangle drawn below.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The cache key includes the rounded radius, so a 16 px radius gives the class name
        // followed by 16.
        return getClass().getName() + Math.round(cornerRadius);
    }
}
