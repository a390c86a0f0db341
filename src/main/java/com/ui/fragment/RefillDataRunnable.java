/*
 * Finishes the rejected licence refill after a delay. It writes the name, number and licence
 * picture back into the form, stores the picture under key 3 and shows the rejection reason again,
 * all of which the spinner's type-1 listener clears when the selection is handled.
 */
package com.ui.fragment;

import android.net.Uri;
import android.view.View;

import com.app.net.request.CitizenInfo;
import com.jlt.benbsc.R;
import com.model.Address;

import app.net2.Request;

class RefillDataRunnable implements Runnable {
    final RealNameFragment page;

    final Address verifyData;
    final Request result;

    RefillDataRunnable(RealNameFragment page, Address verifyData, Request result) {
        this.page = page;
        this.verifyData = verifyData;
        this.result = result;
    }

    @Override
    public void run() {
        // The name comes from the fragment's verifyInfo at run time, not from the captured record.
        page.nameInput.setText(page.verifyInfo.getRealName());
        page.numberInput.setText(verifyData.getNumber());
        page.photoMain.setImageURI(Uri.parse(verifyData.getLicensePic()));
        // Shows the licence slot after refilling, as the pending and approved states do.
        page.getView().findViewById(R.id.img_layout3).setVisibility(View.VISIBLE);
        page.imageUrls.put(3, verifyData.getLicensePic());
        page.rejectLayout.setVisibility(View.VISIBLE);// 仅在驳回状态显示驳回原因
        page.rejectReason.setText("驳回原因：" + ((CitizenInfo) result).getCode());
    }
}
