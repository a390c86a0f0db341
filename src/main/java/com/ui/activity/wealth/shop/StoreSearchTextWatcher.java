/*
 * Copies the whole search field text into the query keyword after each edit. No request is sent
 * here; StoreClassDetails.onKey sends the search when Enter is pressed. The other two callbacks do
 * nothing.
 */
package com.ui.activity.wealth.shop;

import android.text.Editable;
import android.text.TextWatcher;

class StoreSearchTextWatcher implements TextWatcher {
	final StoreClassDetails owner;

	StoreSearchTextWatcher(StoreClassDetails activity) {
		this.owner = activity;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {


	}
	public void beforeTextChanged(CharSequence s, int start,
			int count, int after) {

	}
	@Override
	public void afterTextChanged(Editable s) {
		owner.queryParams.setKeyword(owner.searchEditText.getText().toString());
	}
}
