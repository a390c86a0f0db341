// Stand-in for Fresco's PipelineDraweeControllerBuilder: builds a controller holding the image request.
package com.facebook.drawee.backends.pipeline;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.request.ImageRequest;

public class PipelineDraweeControllerBuilder {
    private ImageRequest imageRequest;

    public PipelineDraweeControllerBuilder setImageRequest(ImageRequest imageRequest) {
        this.imageRequest = imageRequest;
        return this;
    }

    /** The old controller is replaced as a whole; nothing of it is reused. */
    public PipelineDraweeControllerBuilder setOldController(DraweeController oldController) {
        return this;
    }

    /** No pipeline events are reported. */
    public PipelineDraweeControllerBuilder setControllerListener(ControllerListener<?> listener) {
        return this;
    }

    public DraweeController build() {
        final ImageRequest request = imageRequest;
        return new DraweeController() {
            @Override
            public ImageRequest getImageRequest() {
                return request;
            }
        };
    }
}
