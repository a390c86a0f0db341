/*
 * Supplies the two AgentListFragment pages of a ViewPager and keeps its own references to them, so
 * refreshPage can reload either one. getItem creates each page at most once. After a state
 * restore, the manager hands back the saved fragments without calling getItem again, so
 * restoreState points the references at those fragments.
 */
package com.ui.activity.wealth.order;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jlt.benbsc.R;
import com.ui.activity.wealth.Area.agentlist.AgentListFragment;

public class AgentPagerAdapter extends FragmentStatePagerAdapter {
    FragmentManager fragmentManager;
    Bundle args;
    Context context;
    AgentListFragment firstFragment, secondFragment;

    public AgentPagerAdapter(FragmentManager fm, Context context, Bundle args) {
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
                    // Through newInstance, position 0 yields type 1 and position 1 yields type 2.
                    firstFragment = AgentListFragment.newInstance(position);
                }
                fragment = firstFragment;
                break;
            case 1:
                if (secondFragment == null) {
                    secondFragment = AgentListFragment.newInstance(position);
                }
                fragment = secondFragment;
                break;
        }
        return fragment;
    }

    /**
     * Does nothing for a page that has not been created or restored yet.
     */
    public void refreshPage(int position) {
        switch (position) {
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
        // The title array needs an entry for each of the two positions.
        return context.getResources().getStringArray(R.array.agent_shop_manage_names02)[position];
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);
            Iterable<String> keys = bundle.keySet();
            for (String key : keys) {
                if (key.startsWith("f")) {
                    // Saved fragment keys look like "f0" and "f1"; dropping the "f" gives the page
                    // index.
                    int index = Integer.parseInt(key.substring(1));
                    Fragment f = fragmentManager.getFragment(bundle, key);
                    if (f != null) {
                        switch (index) {
                            case 0:
                                firstFragment = (AgentListFragment) f;
                                break;
                            case 1:
                                secondFragment = (AgentListFragment) f;
                                break;
                        }
                        // Only a restored page that reports a visible menu is reloaded at this
                        // point.
                        if (f.isMenuVisible()) {
                            ((AgentListFragment) f).reload();
                        }
                    }
                }
            }
        }
        // The base class then rebuilds its own fragment list from the same bundle.
        super.restoreState(state, loader);
    }
}
