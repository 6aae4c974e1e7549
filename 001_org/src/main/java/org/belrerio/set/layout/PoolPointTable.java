package org.belrerio.set.layout;

import org.belrerio.set.config.RoundPointTable;

/**
 * Row coordinates of the round-robin group sheet as the draw animation reads them; the same
 * table as RoundPointTable, so highlight and names stay aligned.
 */
public class PoolPointTable {
	public static final int[] xCoords = RoundPointTable.xCoords;
	public static final int[] yCoords = RoundPointTable.yCoords;
}
