/*
 * Date picker callback for the service charge screen; it shows the chosen date and stores it on
 * the recharge info.
 */
package com.ui.activity.wealth.shop;

import android.widget.TextView;

import com.jlt.benbsc.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import view.Widget.picker.DatePicker;

class ServiceChargeDateListener implements DatePicker.DateSetListener{
    final ServiceCharge serviceCharge;

    ServiceChargeDateListener(ServiceCharge serviceCharge) {
        this.serviceCharge=serviceCharge;
    }

    @Override
    public void onDateSet(Date date) {
        // One date gets two formats: dashed text for the screen and undashed digits stored as
        // content, both in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String time = format.format(date);
        ((TextView) serviceCharge.findViewById(R.id.textView2)).setText(time);
        SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMdd");

        // Stored without separators, in year, month, day order.
        serviceCharge.rechargeInfo.setContent(format1.format(date));
    }
}
