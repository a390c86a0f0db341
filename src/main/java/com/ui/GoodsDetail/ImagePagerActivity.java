/*
 * Shows a full-screen pager of zoomable images, one ZoomImageFragment per URL, with a
 * "current/total" indicator. The intent carries either a list under "image_urls" with a start
 * position under "image_index", or one URL under "image_url". PageChangeListener reads the
 * package-visible pager and indicator fields to update the current number. After recreation, a
 * saved position wins over the intent's index.
 */
package com.ui.GoodsDetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.Window;
import android.widget.TextView;

import com.jlt.benbsc.R;

import java.util.ArrayList;

public class ImagePagerActivity extends FragmentActivity {

    HackyViewPager pager;

    /**
     * Holds the 1-based current page number, which PageChangeListener rewrites on each selection.
     */
    TextView indicator;
    private TextView indicatorSum;
    private int currentIndex;

    private ArrayList<String>imageUrls=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.image_detail_pager);
        if(getIntent().hasExtra("image_urls")){
            currentIndex =getIntent().getIntExtra("image_index",0);
            imageUrls =getIntent().getStringArrayListExtra("image_urls");
        }else {
            imageUrls.add(getIntent().getStringExtra("image_url"));
        }
        pager = (HackyViewPager) findViewById(R.id.pager);
        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), imageUrls);
        pager.setAdapter(pagerAdapter);

        indicator = (TextView) findViewById(R.id.indicator);
        indicatorSum= (TextView) findViewById(R.id.indicator_sum);
        // Starts at "1". For a start index above zero, the setCurrentItem call below fires
        // onPageSelected on the listener registered just before it, and that corrects the number.
        indicator.setText("1");
        indicatorSum.setText("/"+pager.getAdapter().getCount());
        pager.setOnPageChangeListener(new PageChangeListener(this));
        if (savedInstanceState != null) {
            // A position saved in onSaveInstanceState wins over the intent's index. For example, a
            // user on index 3 when the screen is recreated lands on index 3 again.
            currentIndex = savedInstanceState.getInt(STATE_POSITION);
        }

        pager.setCurrentItem(currentIndex);
    }


    /**
     * FragmentStatePagerAdapter creates a fragment per page on demand and may destroy off-screen
     * ones, so getItem must build a fresh fragment on every call.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ArrayList<String> imageUrls;

        public ImagePagerAdapter(FragmentManager fm, ArrayList<String>  imageUrls) {
            super(fm);
            this.imageUrls = imageUrls;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages instead of a NullPointerException.
            return imageUrls == null ? 0 : imageUrls.size();
        }

        @Override
        public Fragment getItem(int position) {
            String url = imageUrls.get(position);
            return ZoomImageFragment.newInstance(url);
        }

    }

    private static final String STATE_POSITION = "STATE_POSITION";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_POSITION, pager.getCurrentItem());
    }

    @Override
    public void onBackPressed() {
        overridePendingTransition(org.cj.R.anim.modal_in,org.cj.R.anim.modal_out);
        super.onBackPressed();
    }
}
