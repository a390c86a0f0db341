/*
 * Supplies ViewPager pages according to type. Types 1, 2 and 3 build a shop, agent or area
 * fragment for each UserProfile in items, while other types serve prebuilt BaseVerifyFragment
 * pages from fragments. setItems swaps the list and notifies the pager. Because getItemPosition
 * returns POSITION_NONE, every page is then recreated. releaseFragment reloads a page only for the
 * prebuilt types.
 */
package com.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.model.UserProfile;
import com.ui.fragment.AgentItemFragment;
import com.ui.fragment.BaseVerifyFragment;
import com.ui.fragment.AreaItemFragment;
import com.ui.fragment.ShopItemFragment;

import java.util.List;

public class WealthPagerAdapter extends FragmentStatePagerAdapter {

	int type;
	/**
	 * Page source for types 1 to 3. getCount and getItem both read it, so setItems must be called
	 * before the pager asks for pages.
	 */
	List<? extends UserProfile> items;
	private List<BaseVerifyFragment> fragments;
	
	public WealthPagerAdapter(FragmentManager fm, int type) {
		super(fm);
		this.type = type;	
	}
	
	public void onItemSet(int index, UserProfile item){
		
	}
	
	public void releaseFragment(int index){
		switch (type) {
		case 1:
		case 2:
		case 3:
			break;
		default:
			fragments.get(index).reload();
			break;
		}
	}
	
	public void setItems(List<? extends UserProfile> items) {
		this.items = items;
		
		notifyDataSetChanged();
	}

	// rebuild every page on notifyDataSetChanged
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
	
	// fragment for the given page
	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		switch (type) {
		case 1:
			// Each call creates a new fragment from the profile and its page index, so recreated
			// pages pick up new data.
			fragment = ShopItemFragment.newInstance(items.get(position), position);
			break;
		case 2:
			fragment = AgentItemFragment.newInstance(items.get(position), position);
			break;
		case 3:
			fragment = AreaItemFragment.newInstance(items.get(position), position);
			break;
		default:
			fragment = fragments.get(position);
			break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		int count = 0;
		// Types 1 to 3 give one page per item; any other type gives one page per prebuilt
		// fragment.
		switch (type) {
		case 1:
		case 2:
		case 3:
			count = items.size();
			break;
		default:
			count = fragments.size();
			break;
		}
		return count;
	}
	
}
