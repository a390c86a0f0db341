/*
 * Broadcast receiver tied to the service charge screen; onReceive does nothing, so any broadcast
 * it gets is ignored.
 */
package com.ui.activity.wealth.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ServiceChargeReceiver extends BroadcastReceiver {
    final ServiceCharge serviceCharge;

    ServiceChargeReceiver(ServiceCharge serviceCharge) {
        this.serviceCharge=serviceCharge;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
