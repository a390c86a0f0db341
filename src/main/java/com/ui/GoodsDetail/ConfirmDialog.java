/*
 * Shows a centred, untitled confirmation dialog with a message and a sure button, plus a cancel
 * button when asked, and reports the user's choice. The constructor stores the message, callback
 * and visibility flag, and onCreate builds the view from them, so they must be set before the
 * dialog is first shown. Either button goes through ConfirmClickListener to onSureClick or
 * onCancelClick. Each of those dismisses the dialog and then passes true or false, with mBundle,
 * to the ResultCallback.
 */
package com.ui.GoodsDetail;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import org.cj.R;

public class ConfirmDialog extends Dialog {

	private String message;
	private String cancelText;
	private String sureText;
	private Bundle mBundle;
	private ResultCallback onResultListener;
	/**
	 * Read in onCreate to decide whether the cancel button and its divider are shown, and which
	 * background the sure button gets.
	 */
	private boolean mIsCancelButtonVisiable=false;

	Context context;

	public static interface ResultCallback {
		void onResult(boolean isSure, Bundle b);
	}

	public ConfirmDialog(Context context, String message,
                         ResultCallback listener, boolean isCancelButtonVisiable) {
		super(context, R.style.dialog);
		this.context = context;
		this.message = message;
		this.onResultListener = listener;
		mIsCancelButtonVisiable = isCancelButtonVisiable;
		// Touching outside cancels the dialog without passing through onCancelClick.
		setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(com.jlt.benbsc.R.layout.dialog_alert);
		Window dialogWindow = this.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		// 添加动画
		dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
		dialogWindow.setBackgroundDrawable(new BitmapDrawable());

		Button btnCancle = (Button) findViewById(com.jlt.benbsc.R.id.button_cancle);
		Button btnSure = (Button) findViewById(com.jlt.benbsc.R.id.button_sure);
		ConfirmClickListener listener = new ConfirmClickListener(this);
		btnCancle.setOnClickListener(listener);
		btnSure.setOnClickListener(listener);
		// With one button, the divider line is hidden as well and the sure button takes a
		// different background drawable.
		if (mIsCancelButtonVisiable) {

			btnCancle.setVisibility(View.VISIBLE);

			btnSure.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.dialog_button_sure));

		} else {

			btnCancle.setVisibility(View.GONE);
			findViewById(R.id.line).setVisibility(View.GONE);
			btnSure.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.dialog_button_sure1));

		}
		if (message != null) {
			((TextView) findViewById(com.jlt.benbsc.R.id.alert_message)).setText(message);
		}
		// cancelText and sureText replace the layout's button labels only when they are non-null.
		if (cancelText != null) {
			((Button) findViewById(com.jlt.benbsc.R.id.button_cancle))
					.setText(cancelText);
		}

		if (sureText != null) {
			((Button) findViewById(com.jlt.benbsc.R.id.button_sure)).setText(sureText);
		}

	}

	public void onSureClick(View view) {
		// The dialog is dismissed before the callback, so the callback runs with the dialog
		// already closed.
		this.dismiss();
		if (onResultListener != null)
			onResultListener.onResult(true, mBundle);
	}

	public void onCancelClick(View view) {
		this.dismiss();
		if (onResultListener != null)
			onResultListener.onResult(false, mBundle);
	}
}
