/*
 * Opens GoodsDetail for the left-hand good of a recommend row, passing the Transaction under the
 * Transaction class name as the key.
 */
package com.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.model.Transaction;
import com.ui.GoodsDetail.GoodsDetail;

class RecommendItemClickListener implements View.OnClickListener {
    final StoreHomeFragment.RecommendAdapter adapter;
    final int position;

    RecommendItemClickListener(StoreHomeFragment.RecommendAdapter recommendAdapter, int pos) {
        adapter = recommendAdapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        // Reads the fragment's recommendGoods at click time rather than the adapter's list;
        // onRequestSuccess points both at one list whenever it is nonempty.
        adapter.fragment.startActivity(new Intent(adapter.fragment.getActivity(), GoodsDetail.class).putExtra(Transaction
                .class.getName(), adapter.fragment.recommendGoods.get(position)));
    }
}
