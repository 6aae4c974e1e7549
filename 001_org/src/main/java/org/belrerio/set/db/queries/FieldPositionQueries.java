/*
 * Static wrappers over PoolResultQueries for the field positions of pool winners. They answer
 * whether a category of an event has saved positions, and which positions one athlete number or
 * one team name holds; each call returns the delegate's result unchanged.
 */
package org.belrerio.set.db.queries;

import java.util.Vector;

import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.model2.CategoryInfo;

/**
 * Field positions of pool winners (poolsieger tables); the queries are those of PoolResultQueries.
 */
public class FieldPositionQueries {

	public static boolean hasFieldPositions(CategoryInfo cat, int vernr) {
		return PoolResultQueries.hasSavedResults(cat, vernr);
	}

	public static Vector<Integer> findAthleteFieldPositions(CategoryInfo cat, int nnr) {
		return PoolResultQueries.getFieldPositionsForNnr(cat, nnr);
	}

	public static Vector<Integer> findTeamFieldPositions(CategoryInfo cat, String team) {
		return PoolResultQueries.getFieldPositionsForTeam(cat, team);
	}
}
