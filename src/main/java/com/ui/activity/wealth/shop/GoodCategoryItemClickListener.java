/*
 * Handles a tap on a top-level goods category. It highlights the row, fills the sub-category list
 * with that category's children, and sets the category on both selectedSort and the query.
 */
package com.ui.activity.wealth.shop;

import android.view.View;
import android.widget.AdapterView;

class GoodCategoryItemClickListener implements AdapterView.OnItemClickListener {
	final GoodClassDetails owner;

	GoodCategoryItemClickListener (GoodClassDetails activity) {
		this.owner = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.classAdapter.setSelectedIndex(position);
		// A tap on the row that is already selected keeps the chosen sub-category; any other row
		// clears selectedType to empty.
		if (owner.class1Index != position)
			owner.selectedType="";
		owner.class1Index = position;
		owner.selectedSort = owner.class1List.get(position).getId();
		owner.subClassAdapter.setData(owner.class1List.get(position).getSubCategories());
		owner.query.setCategoryId(owner.class1List.get(position).getId());
	}
}
