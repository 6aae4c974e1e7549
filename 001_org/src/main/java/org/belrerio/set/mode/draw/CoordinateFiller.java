package org.belrerio.set.mode.draw;

import org.belrerio.set.config.PointTables;

public class CoordinateFiller
{
	// Fills the corner coordinates of each slot; the opposite corner lies 100 x 16 away.
	public static void fillCoordinates(int[] x, int[] x2, int[] y, int[] y2)
	{
		// An array that is too short ends the fill at that slot, prints the stack trace and leaves
		// later slots unset.
		try {
		// The loop runs over slotWeights, so all four arrays and slotOffsets must hold at least
		// that many entries.
		for (int i = 0; i < PointTables.slotWeights.length; i++) {
			x[i] = PointTables.slotWeights[i]; y[i] = PointTables.slotOffsets[i];
			x2[i] = PointTables.slotWeights[i] + 100; y2[i] = PointTables.slotOffsets[i] + 16;
		
		}
		} catch (Exception ex) { ex.printStackTrace();
		}
	}

}
