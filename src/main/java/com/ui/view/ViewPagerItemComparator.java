/*
 * Orders NoPreloadViewPager.ItemInfo entries by ascending position, and any other element type
 * fails the cast. Subtraction gives the sign, so positions 2 and 5 yield -3.
 */
package com.ui.view;

import java.util.Comparator;

final class ViewPagerItemComparator implements Comparator {
    public int compare(Object o1, Object o2) {
        return compareByIndex((NoPreloadViewPager.ItemInfo) o1, (NoPreloadViewPager.ItemInfo) o2);
    }

    public int compareByIndex(NoPreloadViewPager.ItemInfo lhs, NoPreloadViewPager.ItemInfo rhs) {
        return lhs.position - rhs.position;
    }
}
