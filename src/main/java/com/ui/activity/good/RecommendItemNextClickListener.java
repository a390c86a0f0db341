/*
 * Opens the GoodsDetail screen for the right-hand good of a MoreRecommendGoods row.
 */
package com.ui.activity.good;

import android.content.Intent;
import android.view.View;

import com.model.Transaction;
import com.ui.GoodsDetail.GoodsDetail;

class RecommendItemNextClickListener
    implements android.view.View.OnClickListener
{
	final MoreRecommendGoods.MoreRecommendGoodsAdapter adapter;
	final int position;
    RecommendItemNextClickListener(MoreRecommendGoods.MoreRecommendGoodsAdapter recommendgoodsadapter, int i)
    {
        adapter = recommendgoodsadapter;
        position = i;
    }

    public void onClick(View view)
    {
        // The adapter passes the row's first index, row times two, so adding one picks the right
        // cell: row 3 opens entry 7.
        adapter.owner.startActivity((new Intent(adapter.owner, GoodsDetail.class)).putExtra(Transaction.class.getName(), adapter.owner.goodsList.get(position + 1)));

    }

}
