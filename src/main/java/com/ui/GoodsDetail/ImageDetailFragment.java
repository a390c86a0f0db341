/*
 * One gallery page. newInstance packs the image URL, the full URL list and the page index into
 * arguments, and onCreate reads them back. onActivityCreated sizes the image to a screen-wide
 * square, loads the URL with Glide and attaches a listener that opens the zoom view. onCreateView
 * runs before onActivityCreated, so imageView is already set when it is sized.
 */
package com.ui.GoodsDetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.app.App;
import com.jlt.benbsc.R;

import java.util.ArrayList;

public class ImageDetailFragment extends Fragment {
    private String imageUrl;
    private ImageView imageView;
    ArrayList<String> imageUrls = new ArrayList<>();
    private ProgressBar progressBar;
    int position;

    public static ImageDetailFragment newInstance(String imageUrl, ArrayList<String> imageUrls, int position) {
        final ImageDetailFragment f = new ImageDetailFragment();

        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        args.putStringArrayList("urls", imageUrls);
        args.putInt("position", position);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the URL and list are null and the position is 0.
        imageUrl = getArguments() != null ? getArguments().getString("url") : null;
        imageUrls = getArguments() != null ? getArguments().getStringArrayList("urls") : null;
        position = getArguments() != null ? getArguments().getInt("position") : 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.item_good_image_detail_fragment, container, false);
        imageView = (ImageView) v.findViewById(org.cj.R.id.image);
        progressBar = (ProgressBar) v.findViewById(org.cj.R.id.loading);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The square size matches the gallery container in GoodsDetailGoodFragment, so the image
        // fills its page.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = App.getInstance().getScreenWidth();
        layoutParams.height = App.getInstance().getScreenWidth();
        imageView.setLayoutParams(layoutParams);
        com.bumptech.glide.Glide.with(getActivity()).load(imageUrl) .into(imageView);
        imageView.setOnClickListener(new ImageZoomClickListener(this));
    }
}
