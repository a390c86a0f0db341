/*
 * Reacts to a tap on a top-level category by highlighting it, showing its sub-categories and
 * pointing the goods query at it, without reloading the goods.
 */
package com.ui.activity.good;

import android.view.View;
import android.widget.AdapterView;

class GoodClassCategoryClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
	final GoodClassDetails owner;
    GoodClassCategoryClickListener(GoodClassDetails goodclassdetails)
    {
        owner = goodclassdetails;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        owner.leftAdapter.setSelectedIndex(i);
        // Picking a different category clears the chosen sub-category filter, while tapping the
        // current one again keeps it.
        if(owner.selectedIndex != i)
            owner.pendingFilter = "";
        owner.selectedIndex = i;
    	owner.pendingKeyword=owner.class1List.get(i).getId();
        owner.rightAdapter.setData(owner.class1List.get(i).getSubCategories());
        owner.goodsQuery.setCategoryId(owner.class1List.get(i).getId());
    }
}
