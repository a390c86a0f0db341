/*
 * Checks an 18-character ID number in three steps: its shape, its birth date, and a check
 * character computed from the first 17 digits.
 */
package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 居民身份证号校验（GB 11643：18 位，出生日期和校验码）
 */
public class IdCardValidator {
	static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

	public static boolean isValid(String idCardNo) {
		// Accepts a leading 1-9, then 16 more digits, then a final digit or X in either case.
		if (idCardNo == null || !idCardNo.matches("^[1-9]\\d{16}[\\dXx]$")) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Strict parsing rejects impossible dates, such as month 13 or day 32.
		format.setLenient(false);
		try {
			Date birth = format.parse(idCardNo.substring(6, 14));
			if (birth.after(new Date()) || Integer.parseInt(idCardNo.substring(6, 10)) < 1900) {
				return false;
			}
		} catch (ParseException e) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idCardNo.charAt(i) - '0') * WEIGHTS[i];
		}
		// The sum of each digit times its weight, mod 11, indexes CHECK_CODES: a sum of 13 gives
		// 13 % 11 = 2, so 'X'.
		return Character.toUpperCase(idCardNo.charAt(17)) == CHECK_CODES[sum % 11];
	}
}
