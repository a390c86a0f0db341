/*
 * Handles a tap on a top-level store category. It highlights the row, loads that category's
 * sub-categories into the second list, and sets the category id on both selectedCategoryId and
 * queryParams. No search is sent until a sub-category is picked.
 */
package com.ui.activity.wealth.shop;

import android.view.View;
import android.widget.AdapterView;

class StoreCategoryItemClickListener implements AdapterView.OnItemClickListener {
	
	final StoreClassDetails owner;

	StoreCategoryItemClickListener (StoreClassDetails activity) {
		this.owner = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		owner.categoryAdapter.setSelectedIndex(position);
		// Tapping the row already selected keeps selectedSubCategoryId; any other row resets it to
		// empty.
		if (owner.selectedCategoryIndex != position)
			owner.selectedSubCategoryId="";
		owner.selectedCategoryIndex = position;
		owner.selectedCategoryId = owner.categories.get(position).getId();
		owner.subCategoryAdapter.setData(owner.categories.get(position).getSubCategories());
		owner.queryParams.setCategoryId(owner.categories.get(position).getId());
	}
}
