// Stand-in for AMap's BitmapDescriptor: a marker icon, as a bitmap or a drawable resource.
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class BitmapDescriptor {
    final Bitmap bitmap;
    final int resId;

    BitmapDescriptor(Bitmap bitmap, int resId) {
        this.bitmap = bitmap;
        this.resId = resId;
    }

    /** Shows the icon in the given view (stand-in helper for the map's marker views). */
    public void showIn(ImageView view) {
        if (bitmap != null)
            view.setImageBitmap(bitmap);
        else
            view.setImageResource(resId);
    }
}
