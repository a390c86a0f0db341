/*
 * Click handler for a list row; it opens the goods detail screen with the entry from the host
 * screen's goods list at exactly the row's index.
 */
package com.ui.activity.wealth.shop;

import android.content.Intent;
import android.view.View;

import com.model.Transaction;
import com.ui.GoodsDetail.GoodsDetail;

class MoreHuoDongGoodsClick implements View.OnClickListener{
    final MoreHuoDongGoods.MoreHuoDongGoodsAdapter adapter;
    final int position;

    MoreHuoDongGoodsClick(MoreHuoDongGoods.MoreHuoDongGoodsAdapter moreHuoDongGoodsAdapter, int position) {
        this.adapter=moreHuoDongGoodsAdapter;
        this.position=position;
    }
    @Override
    public void onClick(View v) {
        // No offset is applied, so row 2 opens goods entry 2; the extra is stored under the
        // Transaction class name.
        adapter.outer.startActivity(new Intent(adapter.outer, GoodsDetail.class).putExtra(Transaction.class.getName(),adapter.outer.goods.get(position)));
    }
}
