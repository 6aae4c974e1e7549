package org.belrerio.set.utils;

/**
 * Checks of the name fields of entry lists: a name is valid when it is filled (not blank).
 */
public class FieldValidator {

	public static boolean isFilled(String value) {
		// Null, "" and whitespace-only text such as "  " are not filled.
		return value != null && !value.trim().isEmpty();
	}

	public static boolean isValid(String value) {
		return isFilled(value);
	}
}
