/*
 * Stand-in for the app's backend (its real server cannot be had): one record of the stub server's
 * in-memory state, a map of field name to text value. Tests read and change records through it.
 */
package stub.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;

public final class Row extends LinkedHashMap<String, String> {

	/** The field's text, "" when absent. */
	public String s(String key) {
		String v = get(key);
		return v == null ? "" : v;
	}

	/** The field as a number, 0 when absent or not numeric. */
	public BigDecimal n(String key) {
		try {
			return new BigDecimal(s(key));
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}

	public Row set(String key, Object value) {
		put(key, value == null ? "" : String.valueOf(value));
		return this;
	}

	/** Adds an amount to a money field, kept with two decimals. */
	public Row add(String key, BigDecimal amount) {
		return set(key, n(key).add(amount).setScale(2, RoundingMode.HALF_UP).toPlainString());
	}
}
