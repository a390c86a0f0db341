/*
 * Keeps the goods query keyword in step with the search input. After each edit the whole text of
 * the field, not just the changed span, is copied into the query. The other two callbacks do
 * nothing.
 */
package com.ui.activity.wealth.shop;

import android.text.Editable;
import android.text.TextWatcher;

class GoodSearchTextWatcher implements TextWatcher {
	final GoodClassDetails owner;

	GoodSearchTextWatcher(GoodClassDetails activity) {
		this.owner = activity;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
	public void beforeTextChanged(CharSequence s, int start,
			int count, int after) {

	}
	@Override
	public void afterTextChanged(Editable s) {
		owner.query.setKeyword(owner.searchInput.getText().toString());
	}
}
