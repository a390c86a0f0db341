/*
 * Opens GoodsDetail for the right-hand good of a recommend row. The listener is built with the
 * row's left index and adds one on click: for row 1 the adapter passes 2, and the tap opens item
 * 3.
 */
package com.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.model.Transaction;
import com.ui.GoodsDetail.GoodsDetail;

class RecommendNextItemClickListener implements View.OnClickListener {
    final StoreHomeFragment.RecommendAdapter adapter;
    final int position;

    RecommendNextItemClickListener(StoreHomeFragment.RecommendAdapter recommendAdapter, int pos) {
        adapter = recommendAdapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.startActivity(new Intent(adapter.fragment.getActivity(), GoodsDetail.class).putExtra(Transaction
                .class.getName(), adapter.fragment.recommendGoods.get(position + 1)));
    }
}
