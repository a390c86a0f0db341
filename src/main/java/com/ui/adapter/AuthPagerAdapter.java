/*
 * Pages a fixed list of fragments in a ViewPager and takes each page title from a parallel titles
 * list, which may be null. The page-change callbacks it implements do nothing.
 */
package com.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.List;

public class AuthPagerAdapter extends FragmentPagerAdapter implements
		ViewPager.OnPageChangeListener {
	private List<Fragment> fragments;
	private List<String> titles;

	public AuthPagerAdapter(FragmentManager fragmentManager,
                            List<Fragment> fragments, List<String> titles) {
		super(fragmentManager);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// With null titles every title is ""; otherwise titles needs at least as many entries as
		// fragments, or get throws IndexOutOfBoundsException.
		return titles != null ? titles.get(position) : "";
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
