/*
 * Finishes a goods filter choice made in the sub-category list. Every lookup goes through
 * class1Index, so that index must point at the category whose sub-categories the list is showing.
 * In practice GoodCategoryItemClickListener sets it when a category row is tapped.
 */
package com.ui.activity.wealth.shop;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jlt.benbsc.R;

/**
 * Sets the chosen sub-category as the query sub-category, shows both names in the header, closes the
 * popup and reloads the goods.
 */
class GoodSubCategoryItemClickListener implements AdapterView.OnItemClickListener {

	final GoodClassDetails owner;

	GoodSubCategoryItemClickListener (GoodClassDetails activity) {
		this.owner = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
		// selectedType holds the chosen id. A tap on a different category later clears it back to
		// the empty string.
		owner.selectedType = owner.class1List.get(owner.class1Index).getSubCategories().get(position).getId();
		owner.subClassAdapter.setSelectedIndex(position);
		// The adapter gets the id as its keyword as well as the row index. The header then reads
		// the category name, a hyphen and the sub-category name, for example Food-Tea.
		owner.subClassAdapter.setKeyword(owner.selectedType);
		((TextView) owner.findViewById(R.id.textView2)).setText(owner.class1List.get(owner.class1Index).getName()+"-"
				+owner.class1List.get(owner.class1Index).getSubCategories().get(position).getName());
		owner.typePopup.dismiss();
		owner.query.setSubCategoryId(owner.class1List.get(owner.class1Index)
				.getSubCategories().get(position).getId());
		owner.reloadGoods();
	}
}
