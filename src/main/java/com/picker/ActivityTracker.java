/*
 * Shows a dialog with three single-line text fields for province, city and district, and passes
 * their trimmed text to a listener when OK is pressed. A lazily created singleton gives access,
 * and the object keeps no per-call state.
 */
package com.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 省、市、区选择：对话框中填写三级地址
 */
public class ActivityTracker {

	public interface LocationListener {
		void onAddressChosen(String province, String city, String district);
	}

	private static ActivityTracker instance;

	/**
	 * `synchronized` stops two threads from each creating an instance on first use; the class has
	 * no instance fields, so all callers share it freely.
	 */
	public static synchronized ActivityTracker getInstance() {
		if (instance == null) {
			instance = new ActivityTracker();
		}
		return instance;
	}

	public void requestLocation(Activity activity, final LocationListener listener) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		final EditText province = field(activity, layout, "省");
		final EditText city = field(activity, layout, "市");
		final EditText district = field(activity, layout, "区/县");
		new AlertDialog.Builder(activity).setView(layout)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Runs only on OK, because Cancel has no listener; empty fields arrive as
						// "" rather than null, and there is no check that any field was filled.
						listener.onAddressChosen(province.getText().toString().trim(),
								city.getText().toString().trim(), district.getText().toString().trim());
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	/**
	 * Each call appends to the layout, so the fields appear top to bottom in the order
	 * `requestLocation` creates them.
	 */
	static EditText field(Activity activity, LinearLayout layout, String hint) {
		EditText edit = new EditText(activity);
		edit.setHint(hint);
		edit.setSingleLine(true);
		layout.addView(edit);
		return edit;
	}
}
