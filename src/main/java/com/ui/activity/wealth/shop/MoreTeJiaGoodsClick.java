/*
 * Click handler for a list row; it starts the goods detail screen with the host screen's goods
 * entry at the row's index.
 */
package com.ui.activity.wealth.shop;

import android.content.Intent;
import android.view.View;

import com.model.Transaction;
import com.ui.GoodsDetail.GoodsDetail;

class MoreTeJiaGoodsClick implements View.OnClickListener{
    final MoreTeJiaGoods.MoreTeJiaGoodsAdapter adapter;
    final int position;

    MoreTeJiaGoodsClick(MoreTeJiaGoods.MoreTeJiaGoodsAdapter moreTeJiaGoodsAdapter, int position) {
        this.adapter=moreTeJiaGoodsAdapter;
        this.position=position;
    }
    @Override
    public void onClick(View v) {
        // The index is used as is, so row 1 opens goods entry 1; the extra key is the Transaction
        // class name.
        adapter.outer.startActivity(new Intent(adapter.outer, GoodsDetail.class).putExtra(Transaction.class.getName(), adapter.outer.goods.get(position)));
    }
}
