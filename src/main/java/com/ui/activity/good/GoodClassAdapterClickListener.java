/*
 * Opens the GoodsDetail screen for the GoodClassDetails goods entry at the index given at
 * construction.
 */
package com.ui.activity.good;

import android.content.Intent;
import android.view.View;

import com.model.Transaction;
import com.ui.GoodsDetail.GoodsDetail;

class GoodClassAdapterClickListener
    implements android.view.View.OnClickListener
{
	final GoodClassDetails.GoodClassDetailsAdapter adapter;
	final int position;
	GoodClassAdapterClickListener(GoodClassDetails.GoodClassDetailsAdapter goodclassdetailsadapter, int i)
    {
        adapter = goodclassdetailsadapter;
        position = i;
    }

    public void onClick(View view)
    {
        // The entry is read from the owner's goodsList at click time and sent keyed by
        // Transaction's class name.
        adapter.owner.startActivity((new Intent(adapter.owner, GoodsDetail.class)).putExtra(Transaction.class.getName(), adapter.owner.goodsList.get(position)));

    }
	
}
