package org.belrerio.set.mode.doubleelimination.draw.action;

import org.belrerio.set.mode.doubleelimination.DoubleElimDeleter;
import org.belrerio.set.model2.CategoryInfo;

/**
 * Actions on the stored double elimination draw of a category.
 */
public class OrderUtils {

	/** Removes the whole stored double elimination bracket of the category (all pools). */
	public static void deleteDoubleEliminationDraw(CategoryInfo cat) {
		// Afterwards no slot counts as taken, so a later initialize fills every slot from the draw
		// record.
		DoubleElimDeleter.delete(cat);
	}
}
