/*
 * Runs when an email input dialog is confirmed. It checks the text of emailField against an
 * address pattern and shows a sticky toast if the text fails. Otherwise it puts the text of the
 * view passed in onto the Tariff from cloneShop and sends a ModifyShopInfoRequest.
 */
package com.ui.activity.wealth.shop;

import android.view.View;
import android.widget.EditText;

import com.jlt.benbsc.R;
import com.model.Tariff;
import com.app.net.request.ModifyShopInfoRequest;
import util.DialogUtil;

class EmailConfirmListener implements DialogUtil.InputCallback {
	final ShopInfo shopInfo;
	final EditText emailField;

	EmailConfirmListener(ShopInfo shopInfo, EditText emailField) {
		this.shopInfo = shopInfo;
		this.emailField = emailField;
	}

	@Override
	public void onInput(View view) {
		String text = ((EditText)view).getText().toString();
		if (!emailField.getText().toString().matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+"))
			shopInfo.showToastSticky(shopInfo.getString(R.string.NEED_CORRECT_EMAIL), false);
		else {
			Tariff shop = shopInfo.cloneShop();
			shop.setEmail(text);
			shopInfo.sendRequest(new ModifyShopInfoRequest(shop),null,0);
		}
	}
}
