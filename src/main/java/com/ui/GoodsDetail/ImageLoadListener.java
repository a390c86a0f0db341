package com.ui.GoodsDetail;

class ImageLoadListener implements com.b.a.h.d_2<String, com.b.a.d.d.b.b_2> {
    final ImageDetailFragment2 fragment;

    ImageLoadListener(ImageDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean a(Exception e, String model, com.b.a.h.b.j<com.b.a.d.d.b.b_2> target, boolean isFirstResource) {

        return false;
    }

    /**
     * On success, calls k on the fragment's attacher. Both callbacks return false, and the failure
     * callback does nothing else.
     */
    @Override
    public boolean a(com.b.a.d.d.b.b_2 resource, String model, com.b.a.h.b.j<com.b.a.d.d.b.b_2> target, boolean isFromCache, boolean isFirstResource) {
        fragment.attacher.k();
        return false;
    }

}
