/*
 * Saves a new remark for the region from the dialog text. It edits a clone, so AreaInfo's area
 * changes only when the RegionModifyRequest succeeds and the returned region is taken over.
 */
package com.ui.activity.wealth.Area;

import android.view.View;
import android.widget.EditText;

import com.app.net.request.RegionModifyRequest;
import com.model.CompanyInfo;

import util.DialogUtil;

class AreaDescriptionListener implements DialogUtil.InputCallback {
    final AreaInfo owner;

    AreaDescriptionListener(AreaInfo owner) {
        this.owner = owner;
    }

    @Override
    public void onInput(View view) {
        EditText textView = (EditText) view;
        String text = textView.getText().toString();
        CompanyInfo area = this.owner.cloneArea();
        area.setRemark(text);
        this.owner.sendRequest(new RegionModifyRequest(area), null, 0);
    }
}
