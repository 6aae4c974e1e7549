package org.belrerio.set.layout;

import org.belrerio.set.config.RoundPointTable;

/**
 * Row coordinates of the pool (group round robin) sheet used for highlighting the next entrant;
 * they are the coordinates of RoundPointTable, so highlight, names and flags stay aligned.
 */
public class PoolPointTable {

	/**
	 * The same array objects, not copies, so changing an entry here changes RoundPointTable too.
	 */
	public static final int[] xCoords = RoundPointTable.xCoords;
	public static final int[] yCoords = RoundPointTable.yCoords;
}
