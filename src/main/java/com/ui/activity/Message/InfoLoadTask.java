/*
 * Loads notices off the main thread, swaps them into InfoList, then signals its handler so the UI
 * updates there.
 */
package com.ui.activity.Message;

import com.selnedor.NoticeDao;

class InfoLoadTask implements Runnable {
	final InfoList infoList;

	InfoLoadTask(InfoList list) {
		this.infoList = list;
	}

	@Override
	public void run() {
		infoList.infoList = NoticeDao.queryNotices(infoList, false);
		infoList.handler.sendEmptyMessage(0);
	}
}
