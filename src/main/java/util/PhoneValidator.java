/*
 * Stateless input checks; every method returns false for null.
 */
package util;

import java.util.regex.Pattern;

/**
 * 手机号、密码和数字校验
 */
public class PhoneValidator {
	/** 中国大陆手机号：1 开头，第二位 3-9，共 11 位 */
	static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
	static final Pattern NUMERIC = Pattern.compile("^\\d+$");

	public static boolean isValidPhone(String phone) {
		return phone != null && PHONE.matcher(phone).matches();
	}

	/** 长度在 minLen..maxLen 之间，不含空白 */
	public static boolean isValidPassword(String password, int minLen, int maxLen) {
		// Both bounds are inclusive: with 6..16 a 6-character password passes and a 5-character
		// one fails, and any whitespace, such as a space or tab, rejects it.
		return password != null && password.length() >= minLen && password.length() <= maxLen
				&& !password.matches(".*\\s.*");
	}

	public static boolean isNumeric(String text) {
		return text != null && NUMERIC.matcher(text).matches();
	}
}
