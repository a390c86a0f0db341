/*
 * Pages a fixed list of fragments in a ViewPager by adding each fragment to the FragmentManager
 * without a container and moving its view into the pager directly. The page key returned is the
 * fragment's view, which isViewFromObject matches by identity. As its own page-change listener it
 * calls onPause on the page being left and onResume on the newly selected one, and records the
 * current index in currentPosition. It then forwards every page event to the optional
 * OnExtraPageChangeListener.
 */
package com.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentViewPagerAdapter extends PagerAdapter implements
        ViewPager.OnPageChangeListener {
    /**
     * Index of the fragment last resumed; it starts at 0, so the first selection pauses fragment
     * 0.
     */
    private int currentPosition = 0;
    private FragmentManager fragmentManager;
    private ArrayList<Fragment> fragments;
    private OnExtraPageChangeListener onExtraPageChangeListener;


    public FragmentViewPagerAdapter(ArrayList<Fragment> fragments, FragmentManager fragmentManager) {
        this.fragments = fragments;
        this.fragmentManager = fragmentManager;
    }

    public void onPageScrollStateChanged(int state) {
        if (onExtraPageChangeListener != null)
            onExtraPageChangeListener.onExtraPageScrollStateChanged(state);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (onExtraPageChangeListener != null)
            onExtraPageChangeListener.onExtraPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    /**
     * For example, moving from page 0 to page 2 pauses fragment 0, resumes fragment 2 only if it
     * is added, and sets currentPosition to 2.
     */
    public void onPageSelected(int position) {
        //calling onPause, onResume of Fragments.
        fragments.get(currentPosition).onPause();
        if (fragments.get(position).isAdded())
            fragments.get(position).onResume();

        currentPosition = position;

        //finally calling the onPageSelected of any listener.
        if (onExtraPageChangeListener != null)
            onExtraPageChangeListener.onExtraPageSelected(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view leaves the pager; the fragment stays added, so instantiateItem later just
        // re-attaches the same view.
        container.removeView(fragments.get(position).getView());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fr = fragments.get(position);
        if (!fr.isAdded()) {

            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(fr, fr.getClass().getSimpleName());
            ft.commit();
            // Runs the add at once so the fragment's view exists before getView() is read below;
            // without this, getView() would still be null.
            fragmentManager.executePendingTransactions();
        }
        if (fr.getView().getParent() == null) {
            container.addView(fr.getView());
        }
        return fragments.get(position).getView();
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    /**
     * Here are methods to provide additional callbacks to any 'host' interested
     * to know the callbacks in this class. There are 3 callbacks - 1.
     * onPageSelected 2. onPageScrolled 3. onPageScrollStateChanged
     */
    static class OnExtraPageChangeListener {

        /**
         * called after the change of viewpager page has been selected
         */
        public void onExtraPageSelected(int position) {
        }

        /**
         * called during onPageScrolled() event.
         */
        public void onExtraPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * calles during onPageScrollStateChanged event
         */
        public void onExtraPageScrollStateChanged(int state) {
        }
    }
}
