/*
 * Turns a tab check into a page change: radioButton1 moves the ShopFragment's pager to page 0 and
 * radioButton2 moves it to page 1.
 */
package com.ui.fragment;

import android.widget.RadioGroup;

import com.jlt.benbsc.R;

 class  ShopTabCheckListener implements RadioGroup.OnCheckedChangeListener{
    ShopTabCheckListener(ShopFragment shopFragment){
        fragment = shopFragment;
    }
    final ShopFragment fragment ;
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId ){
            case  R.id.radioButton1 :{
                fragment.pager.setCurrentItem(0);
                break;
            }
            case  R.id.radioButton2:{
                fragment.pager.setCurrentItem(1);
                break;
            }
        }

    }
}
