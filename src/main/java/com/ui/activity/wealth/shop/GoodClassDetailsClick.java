/*
 * Click handler for one row of the goods class detail list; it opens the goods detail screen and
 * hands it one goods entry from the host screen's goodsList.
 */
package com.ui.activity.wealth.shop;

import android.content.Intent;
import android.view.View;

import com.model.Transaction;
import com.ui.GoodsDetail.GoodsDetail;

class GoodClassDetailsClick implements View.OnClickListener{
    final GoodClassDetails.GoodClassDetailsAdapter adapter;
    final int position;

    GoodClassDetailsClick(GoodClassDetails.GoodClassDetailsAdapter goodClassDetailsAdapter, int position) {
        this.adapter=goodClassDetailsAdapter;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        // The entry is taken at position + 1, not at position, so row 0 opens entry 1 and row 3
        // opens entry 4; the extra key is the Transaction class name.
        adapter.outer.startActivity(new Intent(adapter.outer, GoodsDetail.class).putExtra(Transaction.class.getName(), adapter.outer.goodsList.get(position + 1)));
    }
}
