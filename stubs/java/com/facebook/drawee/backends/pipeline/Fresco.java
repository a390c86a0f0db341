// Stand-in for Fresco's entry point (com.facebook.drawee.backends.pipeline.Fresco): hands out controller builders.
package com.facebook.drawee.backends.pipeline;

public class Fresco {
    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return new PipelineDraweeControllerBuilder();
    }
}
