/*
 * Click handler for a list row; it opens the goods detail screen with the host screen's goods
 * entry at the row's own index.
 */
package com.ui.activity.wealth.shop;

import android.content.Intent;
import android.view.View;

import com.model.Transaction;
import com.ui.GoodsDetail.GoodsDetail;

class MoreRecommendGoodsClick implements View.OnClickListener{
    final MoreRecommendGoods.MoreRecommendGoodsAdapter adapter;
    final int position;

    MoreRecommendGoodsClick(MoreRecommendGoods.MoreRecommendGoodsAdapter moreRecommendGoodsAdapter, int position) {
        this.adapter=moreRecommendGoodsAdapter;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        // No offset is added, so row 0 opens goods entry 0; the entry travels under the
        // Transaction class name as the extra key.
        adapter.outer.startActivity(new Intent(adapter.outer, GoodsDetail.class).putExtra(Transaction.class.getName(), adapter.outer.goods.get(position)));
    }
}
