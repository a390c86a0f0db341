/*
 * Supplies two ShopListFragment pages to a ViewPager and holds references to them, so refreshPage
 * can reload a page from outside. getItem builds each page at most once. After a state restore,
 * the FragmentManager hands back the saved fragments without calling getItem, so restoreState
 * rebinds the references to them before the base class restores its list.
 */
package com.ui.activity.wealth.order;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jlt.benbsc.R;
import com.ui.activity.wealth.Agent.agentlist.ShopListFragment;

/**
 * Same two-page layout as AgentPagerAdapter but with ShopListFragment pages and their own titles.
 */
public class ShopPagerAdapter extends FragmentStatePagerAdapter {
    FragmentManager fragmentManager;
    Bundle args;
    Context context;
    ShopListFragment firstFragment, secondFragment;

    public ShopPagerAdapter(FragmentManager fm, Context context, Bundle args) {
        super(fm);
        fragmentManager = fm;
        this.args = args;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                if (firstFragment == null) {
                    // The page position is passed to newInstance unchanged.
                    firstFragment = ShopListFragment.newInstance(position);
                }
                fragment = firstFragment;
                break;
            case 1:
                if (secondFragment == null) {
                    secondFragment = ShopListFragment.newInstance(position);
                }
                fragment = secondFragment;
                break;

        }
        return fragment;
    }

    /**
     * A page that has not yet been built or restored is skipped.
     */
    public void refreshPage(int pos) {
        switch (pos) {
            case 0:
                if (firstFragment != null) {
                    firstFragment.reload();
                }
                break;
            case 1:
                if (secondFragment != null) {
                    secondFragment.reload();
                }
                break;
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from agent_shop_manage_names, which needs two entries.
        return context.getResources().getStringArray(R.array.agent_shop_manage_names)[position];
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);
            Iterable<String> keys = bundle.keySet();
            for (String key : keys) {
                if (key.startsWith("f")) {
                    // Keys of saved fragments are "f" plus the page index, so "f1" gives 1.
                    int index = Integer.parseInt(key.substring(1));
                    Fragment f = fragmentManager.getFragment(bundle, key);
                    if (f != null) {
                        switch (index) {
                            case 0:
                                // Saved pages are cast to ShopListFragment, so only that type may
                                // be stored under these keys.
                                firstFragment = (ShopListFragment) f;
                                break;
                            case 1:
                                secondFragment = (ShopListFragment) f;
                                break;
                        }
                        // Only a restored page that reports a visible menu is reloaded at this
                        // point.
                        if (f.isMenuVisible()) {
                            ((ShopListFragment) f).reload();
                        }
                    }
                }
            }
        }
        // Called after the loop; the base class then reads the same bundle to rebuild its fragment
        // list.
        super.restoreState(state, loader);
    }
}
