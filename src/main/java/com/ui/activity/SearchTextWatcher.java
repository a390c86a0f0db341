/*
 * Text watcher that copies the search field's text into the search parameters' keyword after every
 * edit.
 */
package com.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final Search search;
    SearchTextWatcher(Search search) {
        this.search = search;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Reads keywordEdit rather than the Editable argument, so the keyword always mirrors that
        // field's full current text.
        search.searchParams.setKeyword(search.keywordEdit.getText().toString());
    }
}
