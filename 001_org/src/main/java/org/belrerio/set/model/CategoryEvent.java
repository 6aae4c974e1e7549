package org.belrerio.set.model;

/**
 * The event settings of a category as the scoreboard display sees them; implemented by
 * model2.CompetitionSettings.
 */
public interface CategoryEvent {

	String getDisplayName();

	String getShortName();
}
