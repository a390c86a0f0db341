/*
 * Builds and shows AlertDialogs with an OK button and an optional Cancel button, calling back
 * through small single-method interfaces. Every confirm overload ends in show, which adds the
 * buttons. The message-only forms add Cancel only when a confirm callback is given, while the
 * titled forms always add it. showInputDialog hosts a caller's view and hands it back on OK.
 */
package util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

/**
 * 对话框工具
 */
public class DialogUtil {

	public interface ConfirmCallback {
		void onConfirm();
	}

	public interface CancelCallback {
		void onCancel();
	}

	public interface InputCallback {
		void onInput(View inputView);
	}

	/** 提示消息；有回调时另有取消按钮 */
	public static void showConfirmDialog(Context context, int messageRes, ConfirmCallback confirm) {
		showConfirmDialog(context, context.getString(messageRes), confirm);
	}

	public static void showConfirmDialog(Context context, String message, ConfirmCallback confirm) {
		// With a null confirm this is a plain notice: a single OK button that only closes the
		// dialog.
		show(new AlertDialog.Builder(context).setMessage(message), confirm, null, confirm != null);
	}

	public static void showConfirmDialog(Context context, int titleRes, int messageRes, ConfirmCallback confirm, CancelCallback cancel) {
		showConfirmDialog(context, titleRes, context.getString(messageRes), confirm, cancel);
	}

	public static void showConfirmDialog(Context context, int titleRes, String message, ConfirmCallback confirm, CancelCallback cancel) {
		show(new AlertDialog.Builder(context).setTitle(titleRes).setMessage(message), confirm, cancel, true);
	}

	/**
	 * Null callbacks are allowed; the button then only dismisses the dialog.
	 */
	static void show(AlertDialog.Builder builder, final ConfirmCallback confirm, final CancelCallback cancel, boolean withCancel) {
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (confirm != null) confirm.onConfirm();
			}
		});
		if (withCancel) {
			builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (cancel != null) cancel.onCancel();
				}
			});
		}
		builder.show();
	}

	/** 输入对话框，确定时把输入控件交给回调 */
	public static void showInputDialog(Context context, int titleRes, final View inputView, final InputCallback callback) {
		// A view can have only one parent, so it is detached before setView reuses it.
		if (inputView.getParent() instanceof ViewGroup) {
			((ViewGroup) inputView.getParent()).removeView(inputView);
		}
		new AlertDialog.Builder(context).setTitle(titleRes).setView(inputView)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (callback != null) callback.onInput(inputView);
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}
}
