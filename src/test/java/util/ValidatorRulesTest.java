/*
 * Plain JUnit checks on the static methods of PhoneValidator and IdCardValidator. Phone numbers
 * must have 11 digits, and the cases shown reject a second digit of 2. Passwords need a length
 * within the given bounds and no spaces. isNumeric accepts only digit strings. ID numbers need 18
 * characters, a valid date and a right check character, where x is accepted in either case.
 */
package util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Rules the login, forget-password, transfer, bind-agent (J-jobs with phone input) and
 * real-name (ID card) screens rest on.
 */
public class ValidatorRulesTest {

	@Test
	public void phoneNumbers() {
		assertTrue(PhoneValidator.isValidPhone("13800138000"));
		assertTrue(PhoneValidator.isValidPhone("19912345678"));
		assertFalse(PhoneValidator.isValidPhone(null));
		assertFalse(PhoneValidator.isValidPhone(""));
		// With the 12-digit case below, this shows the length must be exactly 11.
		assertFalse(PhoneValidator.isValidPhone("1380013800"));   // 10 digits
		assertFalse(PhoneValidator.isValidPhone("138001380001")); // 12 digits
		assertFalse(PhoneValidator.isValidPhone("12800138000"));  // second digit 2
		// Fails on both a first digit other than 1 and a letter.
		assertFalse(PhoneValidator.isValidPhone("2380013800a"));
	}

	@Test
	public void passwordsAndNumbers() {
		// This and the next three cases put the bounds at lengths 6 and 18, both included, with 5
		// and 19 rejected.
		assertTrue(PhoneValidator.isValidPassword("abc123", 6, 18));
		assertTrue(PhoneValidator.isValidPassword("abcdefghijklmnopqr", 6, 18));
		assertFalse(PhoneValidator.isValidPassword("abc12", 6, 18));
		assertFalse(PhoneValidator.isValidPassword("abcdefghijklmnopqrs", 6, 18));
		assertFalse(PhoneValidator.isValidPassword("abc 123", 6, 18));
		assertFalse(PhoneValidator.isValidPassword(null, 6, 18));
		// A leading zero passes, so digits are checked as text rather than parsed as a number. A
		// decimal point and the empty string fail.
		assertTrue(PhoneValidator.isNumeric("0123"));
		assertFalse(PhoneValidator.isNumeric("12.5"));
		assertFalse(PhoneValidator.isNumeric(""));
	}

	@Test
	public void idCardNumbers() {
		assertTrue(IdCardValidator.isValid("11010519491231002X"));
		// A lowercase check character is accepted as well as an uppercase one.
		assertTrue(IdCardValidator.isValid("11010519491231002x"));
		assertTrue(IdCardValidator.isValid("440524198001010013"));
		assertFalse(IdCardValidator.isValid("110105194912310021")); // wrong check digit
		// The check digit is right here, so the rejection comes from a separate date check.
		assertFalse(IdCardValidator.isValid("110105194913310021")); // month 13, check digit right
		assertFalse(IdCardValidator.isValid("11010519491231002"));  // 17 characters
		assertFalse(IdCardValidator.isValid("01010519491231002X")); // leading 0
		assertFalse(IdCardValidator.isValid(null));
	}
}
