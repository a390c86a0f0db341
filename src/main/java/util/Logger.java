/*
 * Gates every Android log call on the application's debug flag: each method first asks enabled()
 * and silently drops the message or throwable when it returns false.
 */
package util;

import android.util.Log;

import org.cj.app.BaseApp;

import app.main.MyApplication;

/**
 * 日志，仅在调试模式输出
 */
public class Logger {
	private static final String TAG = "app";
	private static Logger instance = new Logger();

	public static Logger getInstance() {
		return instance;
	}

	boolean enabled() {
		// A null application fails the instanceof test, so nothing is logged before the
		// application instance exists.
		MyApplication app = MyApplication.getInstance();
		return app instanceof BaseApp && ((BaseApp) app).isDebug();
	}

	public void log(String msg) {
		if (enabled()) Log.i(TAG, String.valueOf(msg));
	}

	public void log(Throwable t) {
		if (enabled()) Log.i(TAG, "", t);
	}

	public void debug(Object msg) {
		if (enabled()) {
			if (msg instanceof Throwable) Log.d(TAG, "", (Throwable) msg);
			else Log.d(TAG, String.valueOf(msg));
		}
	}

	public void error(Throwable t) {
		if (enabled()) Log.e(TAG, "", t);
	}
}
