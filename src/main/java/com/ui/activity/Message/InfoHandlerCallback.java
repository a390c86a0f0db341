/*
 * Runs on the main thread after InfoLoadTask has replaced the list; it hands the new list to the
 * adapter and ends the loading state.
 */
package com.ui.activity.Message;

import android.os.Handler;
import android.os.Message;

class InfoHandlerCallback implements Handler.Callback {
	final InfoList infoList;

	InfoHandlerCallback(InfoList list) {
		this.infoList = list;
	}

	@Override
	public boolean handleMessage(Message msg) {
		infoList.adapter.setItems(infoList.infoList);
		infoList.listView.setRefreshState(0, null);
		return false;
	}
}
