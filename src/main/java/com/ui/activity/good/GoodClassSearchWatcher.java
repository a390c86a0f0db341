/*
 * Keeps the goods query's keyword equal to the search box text after every edit, but does not
 * reload the goods itself.
 */
package com.ui.activity.good;

import android.text.Editable;
import android.text.TextWatcher;

class GoodClassSearchWatcher implements TextWatcher
{
    final GoodClassDetails owner;

    GoodClassSearchWatcher(GoodClassDetails goodclassdetails)
    {
        owner = goodclassdetails;
    }

    public void afterTextChanged(Editable editable)
    {
        owner.goodsQuery.setKeyword(owner.searchEdit.getText().toString());
    }

    /**
     * Only the final text is needed, so both of the other callbacks stay empty.
     */
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
}
