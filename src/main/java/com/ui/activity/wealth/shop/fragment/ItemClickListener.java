/*
 * Completion click listener bound to a given AutoCompleteTextView that keeps a TransferFragment
 * reference and passes each click on unchanged to the base handling.
 */
package com.ui.activity.wealth.shop.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ui.view.AutoCompleteTextView;

class ItemClickListener extends AutoCompleteTextView.CompletionClickListener {
    final TransferFragment fragment;

    ItemClickListener(TransferFragment fragment, AutoCompleteTextView textView) {
        // textView becomes the enclosing instance of the inner base class.
        textView.super();
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
    }
}
