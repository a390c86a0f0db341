// Stand-in for Fresco's SimpleDraweeView (com.facebook.fresco): an ImageView that shows the URI it is given, loaded through Glide.
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;

public class SimpleDraweeView extends ImageView {
    private DraweeController controller;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(Uri uri) {
        load(uri, null);
    }

    public DraweeController getController() {
        return controller;
    }

    public void setController(DraweeController controller) {
        this.controller = controller;
        if (controller != null)
            load(controller.getImageRequest().getSourceUri(), controller.getImageRequest().getResizeOptions());
    }

    private void load(Uri uri, ResizeOptions resize) {
        DrawableRequestBuilder<Uri> request = Glide.with(getContext().getApplicationContext()).load(uri);
        // Glide's override sets the exact target size here, while Fresco uses ResizeOptions only
        // as a hint for downsampling at decode time.
        if (resize != null)
            request = request.override(resize.width, resize.height);
        request.into(this);
    }
}
