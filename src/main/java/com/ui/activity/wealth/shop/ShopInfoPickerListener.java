/*
 * Picker callback that sends the chosen ratio to the server as a shop change.
 */
package com.ui.activity.wealth.shop;

import com.app.net.request.ModifyShopInfoRequest;
import com.jlt.benbsc.R;
import com.model.Tariff;

import view.Widget.picker.OptionPicker;

class ShopInfoPickerListener implements OptionPicker.OptionListener{

    final ShopInfo shopInfo;

    ShopInfoPickerListener(ShopInfo shopInfo) {
        this.shopInfo=shopInfo;
    }

    @Override
    public void onOptionSelected(int position, int item, int id) {
        Tariff account = shopInfo.cloneShop();
        // The option position indexes the bili2 array, so the picker's options need the same order
        // as that array.
        account.setRatio(shopInfo.getResources()
                .getStringArray(R.array.bili2)[position]);
        shopInfo.sendRequest(new ModifyShopInfoRequest(account),null,0);
    }
}
