/*
 * Holds the app-wide singleton and its settings: the first App to run init or getInstance becomes
 * the shared instance, and initConfig fills in the server address, config name, app code and
 * display name.
 */
package com.app;

import android.content.Context;

import org.cj.R;

public class App extends org.cj.app.BaseApp {
	@Override
	public void init(Context context, boolean multiDex) {
		if (instance == null) {
			instance = this;
		}
		super.init(context, multiDex);
	}

	@Override
	public void initConfig() {
		// The server address can be overridden by the app.base_url system property; otherwise the
		// default is used.
		instance.setBaseUrl(System.getProperty("app.base_url", "http://user.shop.example/"));
		instance.setConfigName("config");
		instance.setDebug(false);
		instance.setAppCode("bbsc");
		instance.setAppName(getContext().getString(R.string.app_name));
	}

	/** 退出登录或会话超时: 清除会话和保存的密码, 手机号留给登录页 */
	@Override
	public void onSessionStart() {
		setSessionId("");
		// The stored user is keyed by the Order class name, and anything else under that key is
		// left as it is.
		Object user = getValue(com.model.Order.class.getName());
		if (user instanceof com.model.Order) {
			((com.model.Order) user).setPassword("");
			setValue(com.model.Order.class.getName(), user);
		}
	}

	public static App getInstance() {
		if (instance == null) {
			instance = new App();
		}
		return (App) instance;
	}
}
