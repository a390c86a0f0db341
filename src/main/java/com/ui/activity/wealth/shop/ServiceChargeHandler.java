/*
 * Handler callback for the service charge screen that turns message codes -10 and -11 into sticky
 * toasts.
 */
package com.ui.activity.wealth.shop;

import android.os.Handler;
import android.os.Message;

import org.cj.R;

class ServiceChargeHandler implements Handler.Callback  {

    final ServiceCharge serviceCharge;

    ServiceChargeHandler(ServiceCharge serviceCharge) {
        this.serviceCharge=serviceCharge;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each code picks a different string resource, and any other code is ignored.
        switch (msg.what) {
            case -10:
                serviceCharge.showToastByIdSticky(R.string.share_no_wx_component_1, true);

                break;
            case -11:
                serviceCharge.showToastByIdSticky(R.string.share_no_wx_component,
                        true);

                break;

            default:
                break;
        }
        // Returning false lets the Handler run its own handleMessage after this callback.
        return false;
    }
}
