/*
 * Immutable status value; its constructor is package-private, so only core.download code creates
 * one.
 */
package core.download;

/**
 * 下载结果
 */
public class DownloadResult {
	public static final int STATUS_FINISHED = 4;
	public static final int STATUS_FAILED = 5;

	final int status;

	DownloadResult(int status) {
		this.status = status;
	}

	/** 4 = 完成，5 = 失败 */
	public int getStatus() {
		return status;
	}
}
