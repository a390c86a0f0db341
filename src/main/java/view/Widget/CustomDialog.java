/*
 * Wraps a title-less Dialog around a vertical layout holding a centred message and an optional
 * button. The setters return this for chaining, and show and dismiss pass through to the dialog.
 */
package view.Widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 简单的提示框：一条消息和一个确定按钮（按钮的处理自己决定是否 dismiss）。
 */
public class CustomDialog {

	private final Dialog dialog;
	private final TextView message;
	private final Button positive;

	public CustomDialog(Activity activity) {
		dialog = new Dialog(activity);
		// Window features must be requested before setContentView.
		dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		// 16 dp of padding, for example 32 px at density 2, goes around the layout and below the
		// message.
		int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(pad, pad, pad, pad);
		message = new TextView(activity);
		message.setGravity(Gravity.CENTER);
		message.setPadding(0, 0, 0, pad);
		positive = new Button(activity);
		// Hidden until setPositiveButton is called, so a message-only dialog shows no button.
		positive.setVisibility(View.GONE);
		layout.addView(message);
		layout.addView(positive);
		dialog.setContentView(layout);
	}

	public CustomDialog setMessage(int resId) {
		message.setText(resId);
		return this;
	}

	public CustomDialog setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
		return this;
	}

	public CustomDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public CustomDialog setPositiveButton(int textRes, View.OnClickListener listener) {
		positive.setText(textRes);
		// Calling setPositiveButton again replaces both the text and the listener.
		positive.setOnClickListener(listener);
		positive.setVisibility(View.VISIBLE);
		return this;
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
