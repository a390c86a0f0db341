/*
 * Singleton wrapper over Toast.makeText. Only showToast varies the duration; the other two methods
 * always use the short length.
 */
package util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示消息
 */
public class ToastHelper {
	private static ToastHelper instance = new ToastHelper();

	public static ToastHelper getInstance() {
		return instance;
	}

	public void show(Context context, Throwable error) {
		// The throwable's own message is shown as is, with no prefix.
		showPlainToast(context, error.getMessage());
	}

	/** success 为 false 时（校验失败等）显示时间较长 */
	public void showToast(Context context, String text, boolean success) {
		Toast.makeText(context, text, success ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
	}

	public void showPlainToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
