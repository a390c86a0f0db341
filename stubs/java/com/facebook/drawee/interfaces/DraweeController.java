// Stand-in for Fresco's DraweeController: carries the image request a SimpleDraweeView shows.
package com.facebook.drawee.interfaces;

import com.facebook.imagepipeline.request.ImageRequest;

public interface DraweeController {
    ImageRequest getImageRequest();
}
