/*
 * Static helpers that convert dp to pixels, add up the bytes of a file tree, show a byte count in
 * megabytes, and style a money string behind a currency sign.
 */
package com.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

import java.io.File;
import java.util.Locale;

/**
 * 尺寸、文件大小和金额显示
 */
public class DensityUtils {
	public static int dip2px(Context context, float dp) {
		// Adds 0.5 before truncating in order to round: 9 dp at density 1.5 is 13.5, which gives
		// 14 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 文件或目录（含子目录）的字节数 */
	public static long getFileSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		// A directory that cannot be listed returns null here and adds nothing to the total.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getFileSize(child);
			}
		}
		return size;
	}

	/** 以 M 为单位，如 "0M"、"1.25M" */
	public static String formatFileSize(long bytes) {
		if (bytes <= 0) {
			return "0M";
		}
		// The US locale keeps '.' as the decimal point: 1310720 bytes gives 1.25M.
		return String.format(Locale.US, "%.2fM", bytes / 1024.0 / 1024.0);
	}

	/** 金额：小数点前用大号样式，符号和小数部分用小号样式，如 "￥12.50" */
	public static CharSequence formatMoney(Context context, String amount, int smallStyleRes, int bigStyleRes) {
		String text = "￥" + (amount == null ? "" : amount);
		int dot = text.indexOf('.');
		// The big style runs from after the sign up to the dot, or to the end. "12.50" becomes
		// "￥12.50" with the sign small, "12" big and ".50" small, while "8" has no small tail.
		int end = dot < 0 ? text.length() : dot;
		SpannableString span = new SpannableString(text);
		span.setSpan(new TextAppearanceSpan(context, smallStyleRes), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new TextAppearanceSpan(context, bigStyleRes), 1, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (end < text.length()) {
			span.setSpan(new TextAppearanceSpan(context, smallStyleRes), end, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}
}
