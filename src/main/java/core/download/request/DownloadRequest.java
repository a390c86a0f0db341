/*
 * Mutable holder for a download's URL and target directory.
 */
package core.download.request;

/**
 * 下载任务：地址和保存目录，文件名取自地址最后一段（含开头的 '/'）
 */
public class DownloadRequest {
	String url;
	String saveDir;

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setSaveDir(String saveDir) {
		this.saveDir = saveDir;
	}

	public String getSaveDir() {
		return saveDir;
	}

	public String getFileName() {
		// Throws StringIndexOutOfBoundsException when the URL has no '/', since lastIndexOf
		// returns -1.
		return url.substring(url.lastIndexOf('/'));
	}
}
