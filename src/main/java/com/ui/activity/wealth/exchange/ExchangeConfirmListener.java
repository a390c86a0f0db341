/*
 * Sends the withdraw request once the exchange dialog is confirmed, reading the kind, typed amount
 * and id from the fragment that built it.
 */
package com.ui.activity.wealth.exchange;

import com.app.net.request.AccountWithdrawRequest;
import com.app.net.request.AgentWithdraw;
import com.app.net.request.ShopPaymentWithdrawRequest;
import com.app.net.request.RegionWithdrawRequest;

import util.DialogUtil;

class ExchangeConfirmListener implements DialogUtil.ConfirmCallback {
	final ExchangeAmountFragment fragment;

	ExchangeConfirmListener(ExchangeAmountFragment fr) {

		fragment = fr;
	}

	@Override
	public void onConfirm() {
		// Kind "1" uses one of two shop requests, chosen by the activity's special flag; "2" and
		// "3" have one request each; other kinds send nothing. The amount goes as the raw input
		// text.
		switch (Integer.parseInt(fragment.item.getKind())) {
		case 1: {
			if (((ExchangeActivity) fragment.getActivity()).shouldUseSpecial()) {
				fragment.sendRequest(new ShopPaymentWithdrawRequest(fragment.amountInput.getText().toString(), fragment.item.getId()), null, 0);
			} else {
				fragment.sendRequest(new AccountWithdrawRequest(fragment.amountInput.getText().toString(), fragment.item.getId()), null, 0);
			}
			break;
		}
		case 2: {
			fragment.sendRequest(new AgentWithdraw(fragment.amountInput.getText().toString(), fragment.item.getId()), null, 0);
			break;
		}
		case 3: {
			fragment.sendRequest(new RegionWithdrawRequest(fragment.amountInput.getText().toString(), fragment.item.getId()), null, 0);
			break;
		}
		}

	}
}
