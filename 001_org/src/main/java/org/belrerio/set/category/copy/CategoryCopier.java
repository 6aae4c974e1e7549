/*
 * Static helpers that check whether a category exists, compare two categories, and copy a source
 * category's fields and evaluation settings to a destination. Category rows go through
 * CategoryDao3. Evaluation settings are loaded by the source's number through CategoryDao2 and
 * inserted for the destination, followed by a round-robin refresh. The evaluation copies read
 * catdest's category number and age range, so those must be set on catdest before they run. The
 * last three methods only forward to the earlier ones under other names.
 */
package org.belrerio.set.category.copy;

import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;

public class CategoryCopier {

	
	
	/**
	 * True when the lookup of the trimmed name returns a category with a number above 0; a number
	 * of 0 or less counts as not found. A null name throws from trim.
	 */
	public static boolean hasCategoryNamed(final String catbez) {
		CategoryInfo catdest = CategoryDao3.findByName(catbez.trim());
		if(catdest.getCategoryNumber() > 0) return true;
		return false;
	}
	
	/**
	 * Same positive-number test as hasCategoryNamed, but uses the containing-name lookup, so a
	 * partial name can also match.
	 */
	public static boolean hasCategoryCoded(final String catbez) {
		CategoryInfo catdest = CategoryDao3.findByNameContaining(catbez.trim());
		if(catdest.getCategoryNumber() > 0) return true;
		return false;
	}
	
	/**
	 * Looks up the category's number together with the number of the currently open event from
	 * EventData; a positive number in the result means the pair exists.
	 */
	public static boolean hasCategoryInVersion(final CategoryInfo cat) {
		CategoryInfo catdestver = CategoryDao3.findByNumberAndEvent(cat.getCategoryNumber(), EventData.getInstance().getNumber());
		if(catdestver.getCategoryNumber() > 0) return true;
		return false;
	}
	
	/**
	 * Returns true only when the team flags match.
	 */
	public static boolean sameCategoryType(final CategoryInfo catsource, final CategoryInfo catdest) {
		// The comparison is called on catdest, so a null team there throws, while a null team on
		// catsource just gives false.
		if(catdest.getTeam().equals(catsource.getTeam())) return true;
		return false;
	}
	
	/**
	 * Returns true only when the genders match; despite the name it compares gender.
	 */
	public static boolean sameCategoryName(final CategoryInfo catsource, final CategoryInfo catdest) {
		// As with sameCategoryType, a null gender on catdest throws and a null on catsource gives
		// false.
		if(catdest.getGender().equals(catsource.getGender())) return true;
		return false;
	}
	
	/**
	 * Copies age range, gender, sport type and team from catsource, replaces the name with
	 * newcatbez, then inserts catdest. catdest's category number is not touched here.
	 */
	public static void copyCategorySaved(final CategoryInfo catsource, final CategoryInfo catdest, final String newcatbez) {
		catdest.setCategoryName(newcatbez);
		catdest.setAgeTo(catsource.getAgeTo());
		catdest.setAgeFrom(catsource.getAgeFrom());
		catdest.setGender(catsource.getGender());
		catdest.setSportType(catsource.getSportType());
		catdest.setTeam(catsource.getTeam());
		CategoryDao3.insertCategory(catdest);
	}
	
	/**
	 * Same field copy as copyCategorySaved without the insert, so only the in-memory catdest
	 * changes.
	 */
	public static void copyCategory(final CategoryInfo catsource, final CategoryInfo catdest, final String newcatbez) {
		catdest.setCategoryName(newcatbez);
		catdest.setAgeTo(catsource.getAgeTo());
		catdest.setAgeFrom(catsource.getAgeFrom());
		catdest.setGender(catsource.getGender());
		catdest.setSportType(catsource.getSportType());
		catdest.setTeam(catsource.getTeam());
	}
	
	/**
	 * Result type, round robin and draw mode come from the source's stored settings, while
	 * category number and age range come from catdest. refreshRoundRobinSettings runs only after
	 * the insert.
	 */
	public static void copyEvaluationSaved(final CategoryInfo catsource, final CategoryInfo catdest) {
		final CompetitionSettings catsourcever = CategoryDao2.loadCategory(catsource.getCategoryNumber());
		final CompetitionSettings catevdest = new CompetitionSettings();
		catevdest.setCategoryNo(catdest.getCategoryNumber());
		catevdest.setAgeTo(catdest.getAgeTo());
		catevdest.setAgeFrom(catdest.getAgeFrom());
		catevdest.setResultType(catsourcever.getResultType());
		catevdest.setRoundRobin(catsourcever.getRoundRobin());
		catevdest.setDrawMode(catsourcever.getDrawMode());
		CategoryDao2.insertCategory(catevdest);
		CategoryDao2.refreshRoundRobinSettings();
	}
	
	/**
	 * Like copyEvaluationSaved, except that the round-robin value is the drawmode argument; the
	 * draw mode is still taken from the source.
	 */
	public static void copyEvaluationWithDrawMode(final CategoryInfo catsource, final CategoryInfo catdest, final int drawmode) {
		final CompetitionSettings catsourcever = CategoryDao2.loadCategory(catsource.getCategoryNumber());
		final CompetitionSettings catevdest = new CompetitionSettings();
		catevdest.setCategoryNo(catdest.getCategoryNumber());
		catevdest.setAgeTo(catdest.getAgeTo());
		catevdest.setAgeFrom(catdest.getAgeFrom());
		catevdest.setResultType(catsourcever.getResultType());
		catevdest.setRoundRobin(drawmode);
		catevdest.setDrawMode(catsourcever.getDrawMode());
		CategoryDao2.insertCategory(catevdest);
		CategoryDao2.refreshRoundRobinSettings();
	}
	
	/**
	 * Here drawmode goes into round robin and drawsubmode into draw mode, so only the result type
	 * still comes from the source settings.
	 */
	public static void copyEvaluationWithDrawSubmode(final CategoryInfo catsource, final CategoryInfo catdest, final int drawmode, final int drawsubmode) {
		final CompetitionSettings catsourcever = CategoryDao2.loadCategory(catsource.getCategoryNumber());
		final CompetitionSettings catevdest = new CompetitionSettings();
		catevdest.setCategoryNo(catdest.getCategoryNumber());
		catevdest.setAgeTo(catdest.getAgeTo());
		catevdest.setAgeFrom(catdest.getAgeFrom());
		catevdest.setResultType(catsourcever.getResultType());
		catevdest.setRoundRobin(drawmode);
		catevdest.setDrawMode(drawsubmode);
		CategoryDao2.insertCategory(catevdest);
		CategoryDao2.refreshRoundRobinSettings();
	}
	
	

	// the names the final-round draw (mode.consolation.FinalDrawCreator) calls them by

	public static boolean exists(final String catbez) {
		// Exact-name check only; the containing-name lookup of hasCategoryCoded is not used.
		return hasCategoryNamed(catbez);
	}

	/** True when the category is already part of the open event. */
	public static boolean isUsedForEvent(final CategoryInfo cat) {
		return hasCategoryInVersion(cat);
	}

	/** Adds catdest to the event with the evaluation of catsource and the given round-robin value. */
	public static void setUpCategory(final CategoryInfo catsource, final CategoryInfo catdest, final int roundrobin) {
		copyEvaluationWithDrawMode(catsource, catdest, roundrobin);
	}
}
