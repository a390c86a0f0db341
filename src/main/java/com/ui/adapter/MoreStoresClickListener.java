/*
 * Opens the MoreRecommendStores screen when the home list's shop header is tapped, starting it
 * from the adapter's context.
 */
package com.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.ui.activity.shop.MoreRecommendStores;

class MoreStoresClickListener implements View.OnClickListener {
    final HomeExpandableAdapter adapter;

    MoreStoresClickListener(HomeExpandableAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.context.startActivity(new Intent(adapter.context,
                MoreRecommendStores.class));
    }
}
