/*
 * Opens the GoodsDetail screen for the left-hand good of a MoreRecommendGoods row.
 */
package com.ui.activity.good;

import android.content.Intent;
import android.view.View;

import com.model.Transaction;
import com.ui.GoodsDetail.GoodsDetail;

class RecommendItemClickListener
    implements android.view.View.OnClickListener
{
	final MoreRecommendGoods.MoreRecommendGoodsAdapter adapter;
	final int position;
    RecommendItemClickListener(MoreRecommendGoods.MoreRecommendGoodsAdapter recommendgoodsadapter, int i)
    {
        adapter = recommendgoodsadapter;
        position = i;
    }

    public void onClick(View view)
    {
        // position is the row's first goods index, row times two, so row 3 opens goodsList entry
        // 6, sent under Transaction's class name.
        adapter.owner.startActivity((new Intent(adapter.owner, GoodsDetail.class)).putExtra(Transaction.class.getName(), adapter.owner.goodsList.get(position)));

    }

}
