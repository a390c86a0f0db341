/*
 * Opens GoodsDetail for the right-hand good of a tejia row. The listener is built with the row's
 * left index and adds one on click: for row 0 the adapter passes 0, and the tap opens item 1.
 */
package com.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.model.Transaction;
import com.ui.GoodsDetail.GoodsDetail;

class TejiaNextItemClickListener implements View.OnClickListener {
    final StoreHomeFragment.TejiaAdapter adapter;
    final int position;

    TejiaNextItemClickListener(StoreHomeFragment.TejiaAdapter tejiaAdapter, int pos) {
        adapter = tejiaAdapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.startActivity(new Intent(adapter.fragment.getActivity(), GoodsDetail.class).putExtra(Transaction
                .class.getName(), adapter.fragment.tejiaGoods.get(position + 1)));
    }
}
