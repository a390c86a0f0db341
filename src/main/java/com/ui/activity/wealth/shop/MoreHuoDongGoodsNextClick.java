/*
 * Click handler that opens the goods detail screen for the goods entry one past the row's index,
 * next to the plain click handler that uses the index itself.
 */
package com.ui.activity.wealth.shop;

import android.content.Intent;
import android.view.View;

import com.model.Transaction;
import com.ui.GoodsDetail.GoodsDetail;

class MoreHuoDongGoodsNextClick implements View.OnClickListener {
    final MoreHuoDongGoods.MoreHuoDongGoodsAdapter adapter;
    final int position;

    MoreHuoDongGoodsNextClick(MoreHuoDongGoods.MoreHuoDongGoodsAdapter moreHuoDongGoodsAdapter, int position) {
        this.adapter=moreHuoDongGoodsAdapter;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        // The + 1 offset means row 0 opens goods entry 1 and row 4 opens entry 5; the key is the
        // Transaction class name.
        adapter.outer.startActivity(new Intent(adapter.outer, GoodsDetail.class).putExtra(Transaction.class.getName(), adapter.outer.goods.get(position + 1)));
    }
}
