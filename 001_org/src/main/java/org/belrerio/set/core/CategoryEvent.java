package org.belrerio.set.core;

/**
 * The event settings of a category as the reports see them; implemented by
 * model2.CompetitionSettings.
 */
public interface CategoryEvent {

	/**
	 * The draw mode code, kept in the roundrobin column (see CategoryEventDao).
	 */
	int getRoundRobin();

	String getTeam();
}
