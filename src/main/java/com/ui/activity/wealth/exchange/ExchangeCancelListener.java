/*
 * Supplies the cancel callback for the exchange confirm dialog; cancelling does nothing.
 */
package com.ui.activity.wealth.exchange;

import util.DialogUtil;

class ExchangeCancelListener implements DialogUtil.CancelCallback {

	final ExchangeAmountFragment fragment;

	ExchangeCancelListener(ExchangeAmountFragment fr) {

		fragment = fr;
	}

	@Override
	public void onCancel() {

	}
}
