/*
 * Saves a new region name from the dialog text by sending a RegionModifyRequest built on a clone
 * of the area. AreaInfo opens this dialog only after canModify allows it, and the shown area
 * changes only when the request succeeds.
 */
package com.ui.activity.wealth.Area;

import android.view.View;
import android.widget.EditText;

import com.app.net.request.RegionModifyRequest;
import com.model.CompanyInfo;

import util.DialogUtil;

class AreaNameListener implements DialogUtil.InputCallback {
    final AreaInfo owner;

    AreaNameListener(AreaInfo owner) {
        this.owner = owner;
    }

    @Override
    public void onInput(View view) {
        EditText textView = (EditText) view;
        String text = textView.getText().toString();
        CompanyInfo area = this.owner.cloneArea();
        area.setName(text);
        this.owner.sendRequest(new RegionModifyRequest(area), null, 0);
    }
}
