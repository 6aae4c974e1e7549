/*
 * Builds tatami labels from the tatami count in the timetable and starts a DtmMonitor for them on
 * its own thread.
 */
package org.belrerio.set.extension.dtm;

import java.util.ArrayList;

import org.belrerio.set.db.category.TimetableQueries;
import org.belrerio.set.extension.display2.TerminalSettings;
import org.belrerio.set.dtm.monitor.DtmMonitor;

public class DtmTatamiMonitor {
	public static ArrayList<String> loadDtmTatamis() {
		int tatamicount = TimetableQueries.getTatamiCount();
		ArrayList<String> tatamis = new ArrayList<String>();
		for (int i = 0; i < tatamicount; i++) {
			// A count of 3 gives TATAMI_LABEL + " 1" through " 3"; a count of 0 gives an empty
			// list.
			tatamis.add(TerminalSettings.TATAMI_LABEL + " " + (i + 1));
		}
		return tatamis;
	}

	public static void startDtmMonitor(ArrayList<String> tatamis) {
		DtmMonitor activityMonDTM = new DtmMonitor(tatamis, 20, false, true);
		// start() returns at once, so the caller never waits for the monitor.
		Thread monitorThread = new Thread(activityMonDTM, "DTM Activity Monitor Terminal");
		monitorThread.start();
	}
}
