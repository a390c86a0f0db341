/*
 * Opens the GoodsDetail screen for the MoreHuoDongGoods entry one after the index given at
 * construction.
 */
package com.ui.activity.good;

import android.content.Intent;
import android.view.View;

import com.model.Transaction;
import com.ui.GoodsDetail.GoodsDetail;

class HuoDongItemNextClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        // Built with position 6, a click opens goodsList entry 7, which is read from the owner's
        // list when clicked.
        adapter.owner.startActivity((new Intent(adapter.owner , GoodsDetail.class)).putExtra(Transaction.class.getName(), adapter.owner.goodsList.get(position + 1)));

    }

    final MoreHuoDongGoods.MoreHuoDongGoodsAdapter adapter;
    final int position;

    HuoDongItemNextClickListener(MoreHuoDongGoods.MoreHuoDongGoodsAdapter morehuodonggoodsadapter, int i)
    {
        adapter = morehuodonggoodsadapter;
        position = i;
    }
}
