/*
 * Picker callback for the offline order screen; it turns the chosen option into the order's ratio
 * and its label, then refreshes the fee.
 */
package com.ui.activity.wealth.shop;

import com.jlt.benbsc.R;

import view.Widget.picker.OptionPicker;

class OfflineOrderPickerListener implements OptionPicker.OptionListener {
    final OfflineOrderSubmit activity;

    OfflineOrderPickerListener(OfflineOrderSubmit offlineOrderSubmit) {
        this.activity=offlineOrderSubmit;
    }
    @Override
    public void onOptionSelected(int position, int item, int id) {
        // One position indexes two string arrays, bili2 for the stored ratio and bili for the
        // shown text, so both arrays need matching order and length.
        activity.orderInfo.setRatio(activity
                .getResources().getStringArray(R.array.bili2)[position]);

        activity.discountRateText
                .setText(activity.getResources().getStringArray(R.array.bili)[position]);
        // Called last, after both the ratio and its label have changed.
        activity.updateServiceFee();
    }
}
