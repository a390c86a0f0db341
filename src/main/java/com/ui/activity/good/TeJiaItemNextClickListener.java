/*
 * Opens the GoodsDetail screen for the right-hand good of a MoreTeJiaGoods row.
 */
package com.ui.activity.good;

import android.content.Intent;
import android.view.View;

import com.model.Transaction;
import com.ui.GoodsDetail.GoodsDetail;

class TeJiaItemNextClickListener
    implements android.view.View.OnClickListener
{
	final MoreTeJiaGoods.MoreTeJiaGoodsAdapter adapter;
	final int position;
	
    TeJiaItemNextClickListener(MoreTeJiaGoods.MoreTeJiaGoodsAdapter tejiagoodsadapter, int i)
    {
        adapter = tejiagoodsadapter;
        position = i;
    }

    public void onClick(View view)
    {
        // The adapter hands over the row's first index, so position + 1 is the right cell: row 2
        // opens entry 5.
        adapter.owner.startActivity((new Intent(adapter.owner, GoodsDetail.class)).putExtra(Transaction.class.getName(), adapter.owner.goodsList.get(position + 1)));

    }

}
