/*
 * Application base that sets the static instance and gathers device, version and display values
 * once through init. init calls the subclass's initConfig first, so settings such as setBaseUrl or
 * setConfigName are in place before ApkPaths and MessageVerifier are initialised. The server
 * address lives in the Remote singleton, and this class only forwards to it.
 */
package org.cj.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import org.cj.config.Remote;

import app.main.MyApplication;
import app.timer.MessageVerifier;
import util.ApkPaths;
import util.Logger;

/**
 * 应用基类：保存服务器地址、会话和设备信息
 */
public abstract class BaseApp extends MyApplication {
	protected static BaseApp instance;

	Context context;
	/**
	 * Default SharedPreferences name, which KeyValueStore reads through getConfigName.
	 */
	String configName = "config";
	boolean debug;
	String appCode;
	String appName;
	String sessionId = "";
	String imei = "";
	String userAgent = "";
	String channelId = "000000";
	String clientVersion = "";
	int screenWidth;
	int screenHeight;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before init, so code run from initConfig can already reach the instance.
		instance = this;
		init(this, false);
	}

	public void init(Context context, boolean multiDex) {
		this.context = context;
		// multiDex: 主机上无需安装
		initConfig();
		// Pixel sizes are captured once; nothing here updates them later, for example on rotation.
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// The imei field holds ANDROID_ID, or "" when the platform returns null.
		imei = id == null ? "" : id;
		// Reads as "MANUFACTURER MODEL Android RELEASE", built from Build fields.
		userAgent = Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// A missing versionName or a failed lookup leaves "".
			clientVersion = info.versionName == null ? "" : info.versionName;
		} catch (Exception e) {
			Logger.getInstance().error(e);
		}
		ApkPaths.init(context);
		// 短信验证码倒计时，默认 60 秒
		MessageVerifier.getInstance().init(0);
	}

	public abstract void initConfig();

	public Context getContext() {
		return context;
	}

	public void setBaseUrl(String url) {
		// A non-empty system property app.base_url wins over the argument; if it is null or "",
		// url is used.
		String override = System.getProperty("app.base_url");
		Remote.getInstance().setBaseUrl(override != null && override.length() > 0 ? override : url);
	}

	public String getBaseUrl() {
		return Remote.getInstance().getBaseUrl();
	}

	public void setConfigName(String configName) {
		this.configName = configName;
	}

	public String getConfigName() {
		return configName;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public boolean isDebug() {
		return debug;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		// Null becomes "", so getSessionId never returns null.
		this.sessionId = sessionId == null ? "" : sessionId;
	}

	/** 终端类型（Android） */
	public int getCs() {
		return 1;
	}

	public String getImei() {
		return imei;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getClientVersion() {
		return clientVersion;
	}

	public int getApiVersion() {
		// Device platform SDK level.
		return Build.VERSION.SDK_INT;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}
}
