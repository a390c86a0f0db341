/*
 * Opens GoodClassDetails for a tapped subcategory cell, passing the whole SubCategory object under
 * "class2_id".
 */
package com.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.ui.activity.good.GoodClassDetails;

class SubClassItemClickListener implements View.OnClickListener {
    final GoodsClassFragment.SubClassGridAdapter adapter;
    final int position;

    SubClassItemClickListener(GoodsClassFragment.SubClassGridAdapter subClassGridAdapter, int pos) {
        adapter = subClassGridAdapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        // Reads the grid adapter's own list, which is fixed when the adapter is made, so the tap
        // matches the category row that holds the cell.
        adapter.fragment.startActivity(new Intent(adapter.fragment.getActivity(), GoodClassDetails.class).putExtra("class2_id", adapter.subClasses.get(position)));
    }
}
