/*
 * Serializable holder of an upgrade's description, its package download URL and its size;
 * UpgradeTask reads the URL from it when a download starts.
 */
package app.upgrade;

import java.io.Serializable;

/**
 * 升级信息：说明、安装包地址和大小
 */
public class UpgradeInfo implements Serializable {
	String description;
	String url;
	long size;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}
}
