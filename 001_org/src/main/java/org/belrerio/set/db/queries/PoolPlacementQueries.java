package org.belrerio.set.db.queries;

import java.util.ArrayList;

import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.model2.CategoryInfo;

/**
 * Who stands at a field position of a pool (mitschrift tables); the queries are those of
 * ResultQueries2.
 */
public class PoolPlacementQueries {

	/**
	 * fieldpos and pool together select one place in one pool of the event.
	 */
	public static int findAthleteNumber(CategoryInfo cat, int vernr, int fieldpos, int pool) {
		return ResultQueries2.getNnrAt(cat, vernr, fieldpos, pool);
	}

	public static String findTeamName(CategoryInfo cat, int vernr, int fieldpos, int pool) {
		return ResultQueries2.getTeamName(cat, vernr, fieldpos, pool);
	}

	/**
	 * Pool numbers are returned as text.
	 */
	public static ArrayList<String> findPoolNumbers(CategoryInfo cat, int vernr) {
		return ResultQueries2.listPools(cat, vernr);
	}
}
