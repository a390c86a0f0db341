/*
 * Moves the Goods tab's pager to page 0 or 1 when the home or the category radio button is
 * checked; any other id is ignored.
 */
package com.ui.fragment;

import android.widget.RadioGroup;

import com.jlt.benbsc.R;

class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final GoodsFragment owner;

    TabCheckedListener(GoodsFragment goodsFragment) {
        owner = goodsFragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radioButton1:
                // When TabPageChangeListener checks a button, control also lands here and asks for
                // the page that is already shown.
                owner.pager.setCurrentItem(0);
                break;
            case R.id.radioButton2:
                owner.pager.setCurrentItem(1);
                break;
        }
    }
}
