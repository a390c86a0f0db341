package com.ui.GoodsDetail;

class ImageLoadListener implements com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable> {
    final ZoomImageFragment fragment;

    ImageLoadListener(ZoomImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onException(Exception e, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {

        return false;
    }

    /**
     * On success, calls update on the fragment's attacher. Both callbacks return false, and the failure
     * callback does nothing else.
     */
    @Override
    public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromCache, boolean isFirstResource) {
        fragment.attacher.update();
        return false;
    }

}
