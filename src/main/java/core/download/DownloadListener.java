/*
 * Single-method callback that receives a download's final status.
 */
package core.download;

/**
 * 下载状态回调（在下载线程中调用）
 */
public interface DownloadListener {
	void onStatusChanged(DownloadResult result);
}
