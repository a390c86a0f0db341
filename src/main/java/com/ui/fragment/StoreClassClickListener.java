/*
 * Opens StoreClassDetails for one grid cell, passing the subcategory at the stored position under
 * "class2_id". The adapter and position are captured when the cell is bound, so the subcategory is
 * read from the list that adapter was created with.
 */
package com.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.ui.activity.wealth.shop.StoreClassDetails;

//点击商铺子类别图标进入类别详情
class StoreClassClickListener implements View.OnClickListener {
  final   StoreClassFragment.StoreClassGridAdapter adapter;
  final   int position;
  final StoreClassFragment fragment;

    StoreClassClickListener(StoreClassFragment.StoreClassGridAdapter storeClassGridAdapter,
                            StoreClassFragment storeClassFragment, int position) {
       this.fragment = storeClassFragment ;
       this.adapter = storeClassGridAdapter;
       this.position = position;
    }


    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), StoreClassDetails.class).putExtra("class2_id", adapter.subClasses.get(position)));
    }
}
