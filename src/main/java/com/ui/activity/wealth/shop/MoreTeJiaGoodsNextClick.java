/*
 * Click handler that starts the goods detail screen for the goods entry one past the row's index.
 */
package com.ui.activity.wealth.shop;

import android.content.Intent;
import android.view.View;

import com.model.Transaction;
import com.ui.GoodsDetail.GoodsDetail;

class MoreTeJiaGoodsNextClick implements View.OnClickListener{
    final MoreTeJiaGoods.MoreTeJiaGoodsAdapter adapter;
    final int position;

    MoreTeJiaGoodsNextClick(MoreTeJiaGoods.MoreTeJiaGoodsAdapter moreTeJiaGoodsAdapter, int position) {
        this.adapter=moreTeJiaGoodsAdapter;
        this.position=position;
    }
    @Override
    public void onClick(View v) {
        // With the + 1 offset, row 0 opens goods entry 1 and row 5 opens entry 6.
        adapter.outer.startActivity(new Intent(adapter.outer, GoodsDetail.class).putExtra(Transaction.class.getName(),adapter.outer.goods.get(position + 1)));
    }
}
