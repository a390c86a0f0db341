/*
 * Reformats date strings and formats the current time, using a fresh SimpleDateFormat in the
 * default locale on each call, so no formatter is shared between threads.
 */
package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式
 */
public class DateUtil {
	/** 按 fromPattern 解析再按 toPattern 输出；无法解析时原样返回 */
	public static String formatDate(String value, String fromPattern, String toPattern) {
		if (value == null) {
			return "";
		}
		try {
			// parse needs a match only at the start of value; any text after it is ignored.
			Date date = new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(value);
			return new SimpleDateFormat(toPattern, Locale.getDefault()).format(date);
		} catch (ParseException e) {
			return value;
		}
	}

	public static String getCurrentTime(String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
	}
}
