/*
 * Opens the GoodsDetail screen for the left-hand good of a MoreTeJiaGoods row.
 */
package com.ui.activity.good;

import android.content.Intent;
import android.view.View;

import com.model.Transaction;
import com.ui.GoodsDetail.GoodsDetail;

class TeJiaItemClickListener
    implements android.view.View.OnClickListener
{
	final MoreTeJiaGoods.MoreTeJiaGoodsAdapter adapter;
	final int position;
	TeJiaItemClickListener(MoreTeJiaGoods.MoreTeJiaGoodsAdapter tejiagoodsadapter, int i)
    {
        adapter = tejiagoodsadapter;
        position = i;
    }

    public void onClick(View view)
    {
        // position equals row times two, as passed by the adapter, so row 2 opens goodsList entry
        // 4, which is read at click time.
        adapter.owner.startActivity((new Intent(adapter.owner, GoodsDetail.class)).putExtra(Transaction.class.getName(), adapter.owner.goodsList.get(position)));

    }
}
