/*
 * Checks the dialog text as an email address. If it passes, a cloned region carrying it is sent as
 * a RegionModifyRequest; otherwise only a toast is shown and nothing is sent.
 */
package com.ui.activity.wealth.Area;

import android.view.View;
import android.widget.EditText;

import com.app.net.request.RegionModifyRequest;
import com.jlt.benbsc.R;
import com.model.CompanyInfo;

import util.DialogUtil;

class AreaEmailListener implements DialogUtil.InputCallback {
    final AreaInfo owner;

    AreaEmailListener(AreaInfo owner) {
        this.owner = owner;
    }

    @Override
    public void onInput(View view) {
        EditText textView = (EditText) view;
        String text = textView.getText().toString();
        // Needs word characters, dots, plus or minus before the @, then at least two dot-separated
        // labels, so a domain without a dot fails.
        if (text.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
            CompanyInfo area = this.owner.cloneArea();
            area.setEmail(text);
            this.owner.sendRequest(new RegionModifyRequest(area), null, 0);
            return;
        }
        this.owner.showToastSticky(this.owner.getString(R.string.NEED_CORRECT_EMAIL),false);
    }
}
