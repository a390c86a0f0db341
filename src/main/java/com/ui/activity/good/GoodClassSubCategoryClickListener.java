/*
 * Applies a tapped sub-category: it becomes the pending filter and the highlighted item, textView2
 * shows the parent and child names, the popup closes, and the goods query is updated and reloaded.
 */
package com.ui.activity.good;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jlt.benbsc.R;

class GoodClassSubCategoryClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
	final GoodClassDetails owner;
    GoodClassSubCategoryClickListener(GoodClassDetails goodclassdetails)
    {
        owner = goodclassdetails;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // The child comes from the category at owner.selectedIndex, which the category listener
        // sets.
        owner.pendingFilter = owner.class1List.get(owner.selectedIndex).getSubCategories().get(i).getId();
        owner.rightAdapter.setSelectedIndex(i);
        owner.rightAdapter.setKeyword(owner.pendingFilter);
        TextView textview = (TextView)owner.findViewById(R.id.textView2);
        // With parent Food and child Fruit, the label reads Food-Fruit.
        textview.setText(owner.class1List.get(owner.selectedIndex).getName() + "-" + owner.class1List.get(owner.selectedIndex).getSubCategories().get(i).getName());
        owner.typePopup.dismiss();
        owner.goodsQuery.setSubCategoryId(owner.class1List.get(owner.selectedIndex).getSubCategories().get(i).getId());
        owner.reloadGoods();
    }
}
