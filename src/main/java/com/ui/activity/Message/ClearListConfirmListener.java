/*
 * Runs when the user confirms clearing: it deletes all stored notices, then reloads InfoList
 * through its background refresh.
 */
package com.ui.activity.Message;

import com.selnedor.NoticeDao;

import util.DialogUtil;

class ClearListConfirmListener implements DialogUtil.ConfirmCallback {
	final InfoList infoList;

	ClearListConfirmListener(InfoList list) {
		this.infoList = list;
	}

	@Override
	public void onConfirm() {
		NoticeDao.deleteAll(infoList);
		infoList.onRefresh();
	}
}
