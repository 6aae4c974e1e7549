package org.belrerio.set.db.category;

import org.belrerio.set.model2.CompetitionSettings;

/**
 * Event settings of a category (veranstaltungkat) as the draw-mode frame saves them: the draw
 * mode is the roundrobin column, the submode the drawmodesubmode column.
 */
public class CategoryEventDao {

	public static CompetitionSettings loadCategory(int knr) {
		return CategoryDao2.loadCategory(knr);
	}

	/**
	 * The draw mode is kept in the roundrobin column, so updateRoundRobin writes it.
	 */
	public static void updateDrawMode(CompetitionSettings cat) {
		CategoryDao2.updateRoundRobin(cat);
	}

	/**
	 * The submode column is written by CategoryDao2.updateDrawMode, not by the draw-mode method of
	 * this class.
	 */
	public static void updateSubmode(CompetitionSettings cat) {
		CategoryDao2.updateDrawMode(cat);
	}

	public static void updatePools(CompetitionSettings cat) {
		CategoryDao2.updatePools(cat);
	}
}
