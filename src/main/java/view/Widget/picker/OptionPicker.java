/*
 * Shows the items as one NumberPicker wheel in an AlertDialog. show() builds labels from the
 * current list and opens at the remembered index. On OK it stores the wheel's index and reports
 * it.
 */
package view.Widget.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import java.util.List;

/**
 * 单列滚轮选择框；确定后回调 onOptionSelected(所选下标, ...)。条目的文字取 toString()。
 */
public class OptionPicker<T> {

	public interface OptionListener {
		void onOptionSelected(int position, int item, int id);
	}

	private final Activity activity;
	private List<T> items;
	private boolean loop = true;
	private boolean outsideDismiss = true;
	private boolean cancelable = true;
	private int selectedIndex = 0;
	private OptionListener listener;

	public OptionPicker(Activity activity) {
		this.activity = activity;
	}

	public void setItems(List<T> items) {
		this.items = items;
	}

	public void setLoop(boolean loop) {
		this.loop = loop;
	}

	public void setOutsideDismiss(boolean outsideDismiss) {
		this.outsideDismiss = outsideDismiss;
	}

	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

	public void setSelectedIndex(int index) {
		// Negative values become 0; an index past the end is clamped later, in show().
		this.selectedIndex = Math.max(0, index);
	}

	public void setOnPickListener(OptionListener listener) {
		this.listener = listener;
	}

	public void show() {
		// A null or empty list shows nothing and calls no listener.
		if (items == null || items.isEmpty()) {
			return;
		}
		String[] labels = new String[items.size()];
		for (int i = 0; i < labels.length; i++) {
			// String.valueOf turns a null item into the label "null" instead of throwing.
			labels[i] = String.valueOf(items.get(i));
		}
		final NumberPicker wheel = new NumberPicker(activity);
		wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		wheel.setDisplayedValues(labels);
		wheel.setMinValue(0);
		// Wheel values are list indexes 0..size-1, with the labels displayed in their place.
		wheel.setMaxValue(labels.length - 1);
		wheel.setWrapSelectorWheel(loop);
		// For example, index 5 with three items opens at 2.
		wheel.setValue(Math.min(selectedIndex, labels.length - 1));
		AlertDialog dialog = new AlertDialog.Builder(activity).setView(wheel)
				.setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						// Remembered so the next show() opens at this index.
						selectedIndex = wheel.getValue();
						if (listener != null) {
							// The index is passed as both the position and item arguments, with id
							// 0.
							listener.onOptionSelected(selectedIndex, selectedIndex, 0);
						}
					}
				}).create();
		dialog.setCancelable(cancelable);
		// An outside touch closes the dialog only when it is also cancelable.
		dialog.setCanceledOnTouchOutside(cancelable && outsideDismiss);
		dialog.show();
	}
}
