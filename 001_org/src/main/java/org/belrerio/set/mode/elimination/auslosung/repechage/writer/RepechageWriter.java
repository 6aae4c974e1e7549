package org.belrerio.set.mode.elimination.auslosung.repechage.writer;

import java.util.Vector;

import org.belrerio.set.mode.elimination.auslosung.repechage.PlacementDraw;
import org.belrerio.set.model2.CategoryInfo;

/**
 * Repechage of selected pools of a category (repechage selection window): the repechage draw is
 * computed from these pools' draw records in its step window. The pools are the selection list's
 * entries ("&lt;category&gt; - &lt;pool label&gt;:&lt;pool&gt;").
 */
public class RepechageWriter {

	/**
	 * Each pool element is read through its string form. A text after the last ':' that is not a
	 * number throws NumberFormatException.
	 */
	public static void writeRepechage(CategoryInfo cat, Object[] pools, String option) {
		Vector<Integer> poolNumbers = new Vector<Integer>();
		for (Object pool : pools) {
			// list entries read "<category> - <pool label>:<pool>"
			String item = String.valueOf(pool);
			// For example, "U12 - Pool:3" gives 3. Without a ':', the whole text is parsed.
			poolNumbers.add(Integer.valueOf(item.substring(item.lastIndexOf(':') + 1).trim()));
		}
		PlacementDraw.openRepechageDraw(cat, poolNumbers, option);
	}
}
