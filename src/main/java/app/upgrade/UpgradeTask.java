/*
 * Starts one download of the upgrade package described by an UpgradeInfo and passes every status
 * change on to the caller's listener. The request takes its URL from the info and its save
 * directory from ApkPaths.cacheDir. When the status is finished, the wrapping listener stores the
 * saved file's path in the shared static ApkPaths.apkPath before it passes the result on.
 */
package app.upgrade;

import android.content.Context;

import core.download.DownloadListener;
import core.download.DownloadManager;
import core.download.DownloadResult;
import core.download.request.DownloadRequest;
import util.ApkPaths;

/**
 * 下载升级安装包到 ApkPaths.cacheDir，完成后记下 ApkPaths.apkPath
 */
public class UpgradeTask {

	public interface Callback {
		void onResult(Object result);

		void installApk(int type);
	}

	final Context context;
	final UpgradeInfo info;
	final DownloadListener listener;

	/** listener 在下载线程中收到结果 */
	public UpgradeTask(Context context, UpgradeInfo info, DownloadListener listener) {
		this.context = context;
		this.info = info;
		this.listener = listener;
	}

	public void start() {
		final DownloadRequest request = new DownloadRequest();
		request.setUrl(info.getUrl());
		request.setSaveDir(ApkPaths.cacheDir);
		DownloadManager.getInstance(context).download(request, new DownloadListener() {
			@Override
			public void onStatusChanged(DownloadResult result) {
				if (result.getStatus() == DownloadResult.STATUS_FINISHED) {
					// The path is a plain join of directory and file name, so it is a whole path
					// only when the directory string ends with a separator.
					ApkPaths.apkPath = request.getSaveDir() + request.getFileName();
				}
				listener.onStatusChanged(result);
			}
		});
	}
}
