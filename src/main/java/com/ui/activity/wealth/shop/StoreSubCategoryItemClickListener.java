/*
 * Finishes a store filter choice from the sub-category list. Every lookup goes through
 * selectedCategoryIndex, so that index must point at the category whose sub-categories the list
 * shows. StoreCategoryItemClickListener sets it, and so do the class1 and class2 extras.
 */
package com.ui.activity.wealth.shop;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jlt.benbsc.R;

/**
 * Applies the chosen sub-category as the query sub-category, puts both names in the header, closes the popup
 * and reloads.
 */
class StoreSubCategoryItemClickListener implements AdapterView.OnItemClickListener {
	
	final StoreClassDetails owner;

	StoreSubCategoryItemClickListener (StoreClassDetails activity) {
		this.owner = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {

		// selectedSubCategoryId is cleared again when a different category row is tapped.
		owner.selectedSubCategoryId = owner.categories.get(owner.selectedCategoryIndex).getSubCategories().get(position).getId();
		owner.subCategoryAdapter.setSelectedIndex(position);
		owner.subCategoryAdapter.setKeyword(owner.selectedSubCategoryId);
		
		((TextView) owner.findViewById(R.id.textView2)).setText(owner.categories.get(owner.selectedCategoryIndex).getName()+"-"+owner.categories.get(owner.selectedCategoryIndex).getSubCategories().get(position).getName());
		
		// The query sub-category is set before reloadShops, because the reload builds its request
		// from queryParams.
		owner.typePopup.dismiss();
		owner.queryParams.setSubCategoryId(owner.categories.get(owner.selectedCategoryIndex).getSubCategories().get(position).getId());
		owner.reloadShops();
	}
}
