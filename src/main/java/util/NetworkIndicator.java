/*
 * Shared singleton holding at most one non-cancelable ProgressDialog. show() first dismisses any
 * previous dialog, then opens a new one only for a visible request on a live Activity.
 */
package util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 网络请求时的进度提示
 */
public class NetworkIndicator {
	private static NetworkIndicator instance = new NetworkIndicator();
	ProgressDialog dialog;

	public static NetworkIndicator getInstance() {
		return instance;
	}

	/** visible 为 false 时不显示（静默请求） */
	public void show(Context context, boolean visible) {
		hide();
		if (!visible || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
			return;
		}
		dialog = new ProgressDialog(context);
		dialog.setCancelable(false);
		dialog.show();
	}

	public void hide() {
		if (dialog != null) {
			// A failing dismiss is only logged, and dialog is still nulled so the next show starts
			// fresh.
			try {
				dialog.dismiss();
			} catch (Exception e) {
				Logger.getInstance().error(e);
			}
			dialog = null;
		}
	}
}
