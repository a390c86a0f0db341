/*
 * Lazily created, process-wide holder for the server base URL, which is "" until set.
 */
package org.cj.config;

/**
 * 服务器地址配置
 */
public class Remote {
	private static Remote instance;
	private String baseUrl = "";

	public static synchronized Remote getInstance() {
		if (instance == null) {
			instance = new Remote();
		}
		return instance;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}
}
