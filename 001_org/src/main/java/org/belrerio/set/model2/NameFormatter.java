package org.belrerio.set.model2;

/**
 * Splits names stored as "LASTNAME Firstname"; see Athlete.
 */
public class NameFormatter {

	public static String extractFirstName(String name) {
		return Athlete.extractFirstName(name);
	}

	public static String extractLastName(String name) {
		return Athlete.extractLastName(name);
	}
}
