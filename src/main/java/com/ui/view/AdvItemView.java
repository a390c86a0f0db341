/*
 * Supplies one slide for the image slider. getView inflates the item layout, lets the base slider
 * class bind its events on that view, and then starts loading the slide's URL into the image view.
 * Loading goes through Fresco with a request resized to the screen width by a third of that width,
 * so a large banner is decoded near its display size.
 */
package com.ui.view;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.app.App;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.jlt.benbsc.R;

public class AdvItemView extends com.daimajia.slider.library.SliderTypes.BaseSliderView {

    /**
     * Target decode size: the screen width by one third of it, so a 1080-pixel-wide screen gives
     * 1080 by 360. It is computed once per instance.
     */
    ResizeOptions resizeOptions = new ResizeOptions(App.getInstance().getScreenWidth(), App.getInstance().getScreenWidth() / 3);

    public AdvItemView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        // Inflated with a null parent, so the layout root's own layout params are not applied
        // here.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_adv, null);
        SimpleDraweeView imageView = (SimpleDraweeView) itemView.findViewById(org.cj.R.id.imageView);
        bindEventAndShow(itemView, imageView);
        loadImage(imageView, getUrl());
        return itemView;
    }

    void loadImage(SimpleDraweeView draweeView, String url) {
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(resizeOptions)
                .build();

        // Passing the view's current controller lets Fresco reuse it instead of building a fresh
        // one when the same view is rebound.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(draweeView.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>())
                .build();
        draweeView.setController(controller);
    }


}
