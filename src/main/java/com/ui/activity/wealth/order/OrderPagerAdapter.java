/*
 * Supplies the five order-status pages of a tabbed pager. Each OrderListFragment is created lazily
 * and kept in a field, so refreshTab can later tell that page to reload. When pager state is
 * restored, the saved bundle is scanned and recovered fragments are put back into the same fields
 * before the base class restores its own list. The tab strip draws icons only, taken from the
 * selected and unselected icon tables.
 */
package com.ui.activity.wealth.order;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jlt.benbsc.R;
import com.ui.activity.wealth.shop.fragment.OrderListFragment;
import com.ui.view.tab.AdvancedPagerSlidingTabStrip;

import java.util.Iterator;

/**
 * Five order-status tabs; each position maps to one cached OrderListFragment field, and the same
 * mapping is repeated in refreshTab, restoreState, getPageSelectIcon and getPageIcon.
 */
public class OrderPagerAdapter extends FragmentStatePagerAdapter implements AdvancedPagerSlidingTabStrip.IconTabProvider
{
	/**
	 * Cached pages for positions 0 to 4; each stays null until getItem or restoreState fills it.
	 */
	OrderListFragment allFragment;
	OrderListFragment pendingFragment;
	OrderListFragment reviewFragment;
	OrderListFragment finishedFragment;
	OrderListFragment closedFragment;

	FragmentManager fragmentManager;
	Context context;
	Bundle state;
	
	public OrderPagerAdapter(FragmentManager fragmentManager, Context context, Bundle state)
	{
		super(fragmentManager);
		this.fragmentManager = fragmentManager;
		this.state = state;
		this.context = context;
	}

	@Override
	public Fragment getItem(int position)
	{
		// A position outside 0 to 4 falls through every case and returns null; getCount keeps the
		// pager inside that range.
		Fragment fragment = null;
		switch (position)
		{
			case 0:
				if (this.allFragment == null)
					this.allFragment = OrderListFragment.newInstance(position);
				fragment = this.allFragment;
				break;
			case 1:
				if (this.pendingFragment == null)
					pendingFragment = OrderListFragment.newInstance(position);
				fragment = pendingFragment;
				break;
			case 2:
				if (this.reviewFragment == null)
					reviewFragment = OrderListFragment.newInstance(position);
				fragment = reviewFragment;
				break;
			case 3:
				if (this.finishedFragment == null)
					finishedFragment = OrderListFragment.newInstance(position);
				fragment = finishedFragment;
				break;
			case 4:
				if (this.closedFragment == null)
					closedFragment = OrderListFragment.newInstance(position);
				fragment = closedFragment;
				break;
		}
		return fragment;
	}

	/**
	 * Reloads one tab's list, but only if its fragment has been created or restored; for a tab
	 * never shown, or an index outside 0 to 4, nothing happens.
	 */
	public void refreshTab(int tab)
	{
		switch (tab)
		{
			case 0:
				if (this.allFragment != null)
					this.allFragment.refreshList();
				break;
			case 1:
				if (this.pendingFragment != null)
					this.pendingFragment.refreshList();
				break;
			case 2:
				if (this.reviewFragment != null)
					this.reviewFragment.refreshList();
				break;
			case 3:
				if (this.finishedFragment != null)
					this.finishedFragment.refreshList();
				break;
			case 4:
				if (this.closedFragment != null)
					this.closedFragment.refreshList();
				break;
		}
	}

	@Override
	public int getCount()
	{
		// Must match the five cases used in getItem, refreshTab, restoreState and both icon
		// methods.
		return 5;
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		// Tabs show icons from getPageSelectIcon and getPageIcon rather than text titles.
		return "";
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader)
	{
		if (state != null)
		{
			Bundle bundle = (Bundle) state;
			// Setting the class loader lets the bundle unparcel saved state that holds the app's
			// own classes.
			bundle.setClassLoader(loader);
			// saved fragments are stored under keys "f<index>"
			Iterator<String> s = bundle.keySet().iterator();
			while (s.hasNext())
			{
				String str = s.next();
				if (str.startsWith("f"))
				{
					// Strips the prefix, so key "f3" gives index 3, the pager position that
					// fragment held.
					int index = Integer.parseInt(str.substring(1));
					// Returns the instance the fragment manager has re-created for that saved
					// entry.
					Fragment f = this.fragmentManager.getFragment(bundle, str);
					if (f != null)
					{
						switch (index)
						{
						case 0:
							this.allFragment = (OrderListFragment) f;
							break;
						case 1:
							this.pendingFragment = (OrderListFragment) f;
							break;
						case 2:
							this.reviewFragment = (OrderListFragment) f;
							break;
						case 3:
							this.finishedFragment = (OrderListFragment) f;
							break;
						case 4:
							this.closedFragment = (OrderListFragment) f;
							break;
						}
						// FragmentStatePagerAdapter marks only the current page as menu-visible,
						// so only the page that was showing reloads its list.
						if (f.isMenuVisible())
							((OrderListFragment) f).refreshList();
					}
				}
			}
		}
		// The base class still restores its own saved fragment list and states from the same
		// bundle.
		super.restoreState(state, loader);
	}

	/**
	 * Icon for each tab when selected; unknown indexes fall back to daitijiao_nor.
	 */
	@Override
	public int getPageSelectIcon(int index)
	 {
	   switch (index)
	    {
		  case 0: return R.mipmap.quanbu1;
		  case 1: return R.mipmap.daitijiao; 
		  case 2: return R.mipmap.shenhe2;
		  case 3: return R.mipmap.finish_2;
		  case 4: return R.mipmap.close2;
		 }
		return R.mipmap.daitijiao_nor;
	 }
	
	/**
	 * Icon for each tab when not selected, paired with getPageSelectIcon by index.
	 */
	@Override
	public int getPageIcon(int index)
	{
		 switch (index)
		 {
		  case 0: return R.mipmap.quanbu2;
		  case 1: return R.mipmap.daitijiao_nor; 
		  case 2: return R.mipmap.shenhe1;
		  case 3: return R.mipmap.finish;
		  case 4: return R.mipmap.close1;
		 }
		 return R.mipmap.daitijiao_nor;
	}
}
