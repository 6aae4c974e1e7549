package org.belrerio.set.mode.elimination.auslosung.helper;

import java.util.ArrayList;

import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.model2.CategoryInfo;

/**
 * Loads the names struck from a category's draw: del 1 (removed) into the first list, del 2
 * (removed by the administrator) into the second.
 */
public class DeleteListLoader {

	public static void loadDeleteLists(CategoryInfo cat, ArrayList<String> delcomp, ArrayList<String> delcompAdmin) {
		// The caller passes both lists in to be filled with the struck names.
		DrawQueries.loadDeletedNames(cat, delcomp, delcompAdmin);
	}
}
