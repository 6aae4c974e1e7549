package org.belrerio.set.mode.punkte.auslosung.export;

import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.model2.CategoryInfo;

/**
 * Helper class to access database methods for pool handling
 *
 */
public class DrawPoolHelper
{
	/**
	 * Delete all entries of a pool in draw (DO FOR INDIVIDUAL)
	 * @param cat
	 * @param pool
	 */
	public static void resetPool(CategoryInfo cat, int pool)
	{
		// Individual draws only; team draws live in separate entries and use deletePool.
		PointListDb.deleteIndividualEntries(cat.getCategoryNumber(), pool);
	}
	/**
	 * Delete all entries of a pool in draw (DO FOR TEAM)
	 * @param cat
	 * @param pool
	 */
	public static void deletePool(CategoryInfo cat, int pool)
	{
		// Team counterpart of resetPool; it affects only the given pool of this category.
		PointListDb.deleteTeamEntries(cat.getCategoryNumber(), pool);

	}
	/**
	 * Delete entries from all pools at once (individual)
	 * @param cat
	 */
	public static void resetAllPools(CategoryInfo cat)
	{
		// Removes individual entries for every pool of the category in one call.
		PointListDb.deleteIndividualEntriesByCat(cat.getCategoryNumber());
	}
	/**
	 * Delete entries from all pools at once (team)
	 * @param cat
	 */
	public static void deleteAllPools(CategoryInfo cat)
	{
		PointListDb.deleteTeamEntriesByCat(cat.getCategoryNumber());
	}
}
