/*
 * Opens the GoodsDetail screen for the MoreHuoDongGoods entry at the index given at construction.
 */
package com.ui.activity.good;

import android.content.Intent;
import android.view.View;

import com.model.Transaction;
import com.ui.GoodsDetail.GoodsDetail;

class HuoDongItemClickListener
    implements android.view.View.OnClickListener
{

    /**
     * The entry is read from the owner's goodsList at click time and sent keyed by Transaction's
     * class name.
     */
    public void onClick(View view)
    {
    	// 商品详情
        adapter.owner.startActivity((new Intent(adapter.owner, GoodsDetail.class)).putExtra(Transaction.class.getName(), adapter.owner.goodsList.get(position)));

    }

    final MoreHuoDongGoods.MoreHuoDongGoodsAdapter adapter;
    final int position;

    HuoDongItemClickListener(MoreHuoDongGoods.MoreHuoDongGoodsAdapter morehuodonggoodsadapter, int i)
    {
        adapter = morehuodonggoodsadapter;
        position = i;
    }
}
