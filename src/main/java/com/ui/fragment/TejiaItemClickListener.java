/*
 * Opens GoodsDetail for the left-hand good of a tejia row, passing the Transaction under the
 * Transaction class name as the key.
 */
package com.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.model.Transaction;
import com.ui.GoodsDetail.GoodsDetail;

class TejiaItemClickListener implements View.OnClickListener {
    final StoreHomeFragment.TejiaAdapter adapter;
    final int position;

    TejiaItemClickListener(StoreHomeFragment.TejiaAdapter tejiaAdapter, int pos) {
        adapter = tejiaAdapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        // Reads the fragment's tejiaGoods at click time rather than the adapter's list;
        // onRequestSuccess points both at one list whenever it is nonempty.
        adapter.fragment.startActivity(new Intent(adapter.fragment.getActivity(), GoodsDetail.class).putExtra(Transaction
                .class.getName(), adapter.fragment.tejiaGoods.get(position)));
    }
}
