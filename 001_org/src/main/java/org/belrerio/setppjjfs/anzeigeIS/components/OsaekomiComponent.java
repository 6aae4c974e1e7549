package org.belrerio.setppjjfs.anzeigeIS.components;

import org.belrerio.setpp.anzeige.core.CoreClock;
import org.belrerio.setpp.anzeige.core.CoreEvents;
import org.belrerio.setpp.anzeige.core.ScoreEventListener;
import org.belrerio.setppjjfs.anzeigeIS.AnzeigeControllerIS;

/**
 * The hold-down (osaekomi) time of part III: the operator ends a hold-down with its length in
 * seconds (or m:ss) as message; the last length stays until the next one or a new match.
 */
public class OsaekomiComponent implements ScoreEventListener {

	/**
	 * Length of the last hold-down in seconds; 0 after a new match until the first OSAEKOMI_END.
	 */
	private int lastcount;

	@Override
	public void update(int event, String message) {
		// Each new match clears the last hold-down length.
		if (event == CoreEvents.NEW_MATCH) {
			lastcount = 0;
		}
		if (event == AnzeigeControllerIS.OSAEKOMI_END) {
			// The current value is the fallback, so an empty message keeps the last length shown.
			lastcount = CoreClock.parseSeconds(message, lastcount);
		}
	}

	public int getLastcount() {
		return lastcount;
	}
}
