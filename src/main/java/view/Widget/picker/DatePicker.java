/*
 * Builds a fresh three-wheel dialog on each show(), so setter values are read only at that point.
 * The day wheel's maximum follows the chosen year and month. OK turns the wheels into a Date at
 * midnight, stores it as the next default and passes it to the listener.
 */
package view.Widget.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * 年/月/日滚轮日期选择框，年份在 setRange 的范围内，确定后回调所选日期。
 */
public class DatePicker {

	public enum DatePickerMode {
		YEAR_MONTH_DAY
	}

	public interface DateSetListener {
		void onDateSet(Date date);
	}

	private final Activity activity;
	private int startYear = 1900;
	private int endYear = 2100;
	private Date defaultDate = new Date();
	private boolean loop = true;
	private boolean outsideDismiss = true;
	private DateSetListener listener;

	public DatePicker(Activity activity, DatePickerMode mode) {
		this.activity = activity;
	}

	public void setRange(int startYear, int endYear) {
		this.startYear = startYear;
		this.endYear = endYear;
	}

	public void setDefaultDate(Date date) {
		this.defaultDate = date;
	}

	public void setLoop(boolean loop) {
		this.loop = loop;
	}

	public void setOutsideDismiss(boolean outsideDismiss) {
		this.outsideDismiss = outsideDismiss;
	}

	public void setOnDateListener(DateSetListener listener) {
		this.listener = listener;
	}

	public void show() {
		Calendar c = Calendar.getInstance();
		c.setTime(defaultDate);
		// The default year is clamped into the range, so 2150 with a range of 1900..2100 opens at
		// 2100.
		final NumberPicker year = wheel(startYear, endYear, Math.min(endYear, Math.max(startYear, c.get(Calendar.YEAR))));
		// Calendar months are 0-based, so January shows as 1.
		final NumberPicker month = wheel(1, 12, c.get(Calendar.MONTH) + 1);
		final NumberPicker day = wheel(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), c.get(Calendar.DAY_OF_MONTH));
		NumberPicker.OnValueChangeListener days = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				Calendar m = Calendar.getInstance();
				m.clear();
				// clear() followed by day 1 gives a plain date in the chosen month for
				// getActualMaximum.
				m.set(year.getValue(), month.getValue() - 1, 1);
				// Lowering the maximum pulls a larger selected day down to it; for example, day 31
				// becomes 30 when April is chosen.
				day.setMaxValue(m.getActualMaximum(Calendar.DAY_OF_MONTH));
			}
		};
		year.setOnValueChangedListener(days);
		month.setOnValueChangedListener(days);
		// Runs once up front because the year may have been clamped. A default of 29 February 2024
		// with a range of 1900..2023 opens at 2023, and the day drops to 28.
		days.onValueChange(year, 0, 0);
		LinearLayout layout = new LinearLayout(activity);
		layout.addView(year, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		layout.addView(month, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		layout.addView(day, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		AlertDialog dialog = new AlertDialog.Builder(activity).setView(layout)
				.setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						Calendar picked = Calendar.getInstance();
						// clear() zeroes the time fields, so the result is midnight of the picked
						// day.
						picked.clear();
						picked.set(year.getValue(), month.getValue() - 1, day.getValue());
						// Stored as defaultDate, so the next show() opens on this pick.
						defaultDate = picked.getTime();
						if (listener != null) {
							listener.onDateSet(defaultDate);
						}
					}
				}).create();
		// Cancel and an outside touch both close the dialog without calling the listener.
		dialog.setCanceledOnTouchOutside(outsideDismiss);
		dialog.show();
	}

	private NumberPicker wheel(int min, int max, int value) {
		NumberPicker wheel = new NumberPicker(activity);
		// Blocks focus to the wheel's inner text field, so values change by scrolling rather than
		// typing.
		wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		wheel.setMinValue(min);
		wheel.setMaxValue(max);
		wheel.setValue(value);
		// loop is read here, so setLoop only affects later show() calls.
		wheel.setWrapSelectorWheel(loop);
		return wheel;
	}
}
