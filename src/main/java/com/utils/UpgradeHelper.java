/*
 * Turns the UpgradeInfo of an UpgradeRequest into a confirm dialog. On confirm it runs an
 * UpgradeTask download, and each outcome is reported as an empty message on the given handler. The
 * activity must implement UpgradeTask.Callback, because a finished download calls its installApk.
 */
package com.utils;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.app.net.request.UpgradeRequest;

import org.cj.R;

import app.upgrade.UpgradeInfo;
import app.upgrade.UpgradeTask;
import core.download.DownloadListener;
import core.download.DownloadResult;
import util.DialogUtil;

/**
 * 检查升级：有新版本时询问下载，下载完成后交给界面安装。
 * 结果发给 handler：-1 = 失败，0 = 已处理（下载完成或用户取消），3 = 无新版本。
 */
public class UpgradeHelper {

	public void handleUpgrade(UpgradeRequest request, final Activity activity, boolean manual, final Handler handler) {
		final UpgradeInfo info = request.getUpgradeInfo();
		// No info or no download URL means there is nothing to offer.
		if (info == null || TextUtils.isEmpty(info.getUrl())) {
			handler.sendEmptyMessage(3);
			return;
		}
		// The dialog shows the description, or the URL when the description is empty.
		String message = TextUtils.isEmpty(info.getDescription()) ? info.getUrl() : info.getDescription();
		DialogUtil.showConfirmDialog(activity, R.string.app_name, message, new DialogUtil.ConfirmCallback() {
			@Override
			public void onConfirm() {
				new UpgradeTask(activity, info, new DownloadListener() {
					@Override
					public void onStatusChanged(final DownloadResult result) {
						// Status changes are moved onto the UI thread first. There, a finished
						// download starts the install and sends 0, and any other status sends -1.
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (result.getStatus() == DownloadResult.STATUS_FINISHED) {
									((UpgradeTask.Callback) activity).installApk(1);
									handler.sendEmptyMessage(0);
								} else {
									handler.sendEmptyMessage(-1);
								}
							}
						});
					}
				}).start();
			}
		}, new DialogUtil.CancelCallback() {
			@Override
			public void onCancel() {
				handler.sendEmptyMessage(0);
			}
		});
	}
}
