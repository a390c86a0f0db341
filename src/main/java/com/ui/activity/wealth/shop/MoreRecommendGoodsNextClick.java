/*
 * Click handler that opens the goods detail screen for the goods entry after the row's index,
 * where the paired plain handler uses the index unchanged.
 */
package com.ui.activity.wealth.shop;

import android.content.Intent;
import android.view.View;

import com.model.Transaction;
import com.ui.GoodsDetail.GoodsDetail;

class MoreRecommendGoodsNextClick implements View.OnClickListener {
    final MoreRecommendGoods.MoreRecommendGoodsAdapter adapter;
    final int position;

    MoreRecommendGoodsNextClick(MoreRecommendGoods.MoreRecommendGoodsAdapter moreRecommendGoodsAdapter, int position) {
        this.adapter=moreRecommendGoodsAdapter;
        this.position=position;
    }
    @Override
    public void onClick(View v) {
        // The + 1 offset means row 2 opens goods entry 3; the extra key is the Transaction class
        // name.
        adapter.outer.startActivity(new Intent(adapter.outer, GoodsDetail.class).putExtra(Transaction.class.getName(),adapter.outer.goods.get(position + 1)));
    }
}
