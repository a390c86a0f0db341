/*
 * Runs HTTP downloads on a cached thread pool and writes each one to a temporary ".part" file.
 * That file is renamed to its final name only after the body is fully read. download queues the
 * work and reports finished or failed to an optional listener on the worker thread, and fetch does
 * the transfer.
 */
package core.download;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import core.download.request.DownloadRequest;
import util.Logger;

/**
 * 后台 HTTP 下载到文件
 */
public class DownloadManager {
	private static DownloadManager instance;
	final ExecutorService executor = Executors.newCachedThreadPool();

	/**
	 * The context is not used; one instance is shared by the process.
	 */
	public static synchronized DownloadManager getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	/** 异步下载；listener 可为 null，在下载线程中回调 */
	public void download(final DownloadRequest request, final DownloadListener listener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				int status = fetch(request) ? DownloadResult.STATUS_FINISHED : DownloadResult.STATUS_FAILED;
				if (listener != null) {
					listener.onStatusChanged(new DownloadResult(status));
				}
			}
		});
	}

	boolean fetch(DownloadRequest request) {
		// getFileName keeps its leading '/', so saveDir must lack a trailing one: saveDir "/cache"
		// and a URL ending in "/a.apk" give "/cache/a.apk".
		File target = new File(request.getSaveDir() + request.getFileName());
		File part = new File(target.getPath() + ".part");
		HttpURLConnection conn = null;
		try {
			target.getParentFile().mkdirs();
			conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			// Any status outside 200-299 fails before a file is opened, e.g. 404 / 100 = 4.
			if (conn.getResponseCode() / 100 != 2) {
				return false;
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(part);
			try {
				byte[] buf = new byte[8192];
				int n;
				// Copies in 8 KB chunks until read signals end of stream.
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			// 下载完整后才出现目标文件，读者据此判断是否可用
			return part.renameTo(target);
		} catch (Exception e) {
			Logger.getInstance().error(e);
			// A failure during the transfer removes the partial file.
			part.delete();
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
