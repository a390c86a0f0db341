/*
 * Opens the GoodsDetail screen for the GoodClassDetails goods entry one after the index given at
 * construction.
 */
package com.ui.activity.good;

import android.content.Intent;
import android.view.View;

import com.model.Transaction;
import com.ui.GoodsDetail.GoodsDetail;

class GoodClassAdapterNextClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        // Built with position 4, a click opens goodsList entry 5, which is read from the owner's
        // list when clicked.
        adapter.owner.startActivity((new Intent(adapter.owner, GoodsDetail.class)).putExtra(Transaction.class.getName(), adapter.owner.goodsList.get(position + 1)));
    }

    final GoodClassDetails.GoodClassDetailsAdapter adapter;
    final int position;

    GoodClassAdapterNextClickListener(GoodClassDetails.GoodClassDetailsAdapter goodclassdetailsadapter, int i)
    {
        adapter = goodclassdetailsadapter;
        position = i;
    }
}
