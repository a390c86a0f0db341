/*
 * Shows one image, given by url, in a pinch-zoomable view. newInstance stores the url in the
 * arguments bundle and onCreate reads it back. onCreateView inflates the layout and attaches a
 * PhotoViewAttacher to the image view, and onViewCreated hands the url to Glide. That lifecycle
 * order guarantees url and imageView are set before loading starts. Taps go to ViewTapListener and
 * load events go to ImageLoadListener, and both receive this fragment.
 */
package com.ui.GoodsDetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.jlt.benbsc.R;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ZoomImageFragment extends Fragment {
    private String url;
    private ImageView imageView;
    PhotoViewAttacher attacher;
    private ProgressBar progressBar;
    /**
     * Fragments need a public no-argument constructor so the framework can re-create them; the url
     * then comes back through the arguments.
     */
    public ZoomImageFragment() {
    }

    public static ZoomImageFragment newInstance(String imageUrl) {
        final ZoomImageFragment f = new ZoomImageFragment();

        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        f.setArguments(args);

        return f;
    }

    /**
     * Populate image using a url from extras, use the convenience factory method
     * {@link ZoomImageFragment #newInstance(String)} to create this fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, url stays null and Glide is then asked to load null.
        url = getArguments() != null ? getArguments().getString("url") : null;
    }

    /**
     * Inflate the fragment view by instantiating its layout XML file.
     *
     * @see Fragment#onCreateView(android.view.LayoutInflater,
     * android.view.ViewGroup, Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        imageView = (ImageView) v.findViewById(org.cj.R.id.image);
        attacher = new PhotoViewAttacher(imageView);
        attacher.setOnViewTapListener(new ViewTapListener(this));
        progressBar = (ProgressBar) v.findViewById(org.cj.R.id.loading);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Glide.with(getActivity())
                .load(url)
                .listener(new ImageLoadListener(this))
                .into(imageView);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

}
