// Stand-in for Fresco's ImageInfo (type argument of controller listeners).
package com.facebook.imagepipeline.image;

public interface ImageInfo {
}
