package org.belrerio.set.model;

/**
 * A competitor as the match log export sees it; implemented by model2.Athlete.
 */
public interface NameFormatter {

	String getName();

	int getRegistrationNumber();
}
