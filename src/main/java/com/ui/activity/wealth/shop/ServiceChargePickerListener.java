/*
 * Picker callback that applies the chosen card from the service charge screen's card list.
 */
package com.ui.activity.wealth.shop;

import android.widget.TextView;

import org.cj.R;

import view.Widget.picker.OptionPicker;

class ServiceChargePickerListener implements OptionPicker.OptionListener {
    final ServiceCharge serviceCharge;

    ServiceChargePickerListener(ServiceCharge serviceCharge) {
        this.serviceCharge=serviceCharge;
    }

    @Override
    public void onOptionSelected(int position, int item, int id) {
        ((TextView) serviceCharge.findViewById(R.id.textView1))
                .setText(serviceCharge.cardList.get(position).getName());
        // The same position indexes cardList twice; the card's name is both shown in textView1 and
        // stored as the recharge description.
        serviceCharge.rechargeInfo.setDescription(serviceCharge.cardList.get(position).getName());
    }
}
