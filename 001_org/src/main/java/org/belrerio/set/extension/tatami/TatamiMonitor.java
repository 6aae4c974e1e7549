/*
 * Lists the client monitors whose names start with TATAMI_LABEL and starts an
 * ActivityMonitorWindow for them on a separate thread.
 */
package org.belrerio.set.extension.tatami;

import java.util.ArrayList;

import org.belrerio.set.db.category.ClientMonitorDao;
import org.belrerio.set.extension.display2.TerminalSettings;
import org.belrerio.set.activitymonitor.ActivityMonitorWindow;

public class TatamiMonitor {
	public static ArrayList<String> loadTatamis() {
		ArrayList<String> cms = ClientMonitorDao.loadAllMonitorNames();
		ArrayList<String> tatamis = new ArrayList<String>();
		for (int i = 0; i < cms.size(); i++) {
			// Both sides are lower-cased, so the prefix match ignores case; names that do not
			// start with the label are dropped.
			if (cms.get(i).toLowerCase().startsWith(TerminalSettings.TATAMI_LABEL.toLowerCase())) {
				tatamis.add(cms.get(i));
			}
		}
		return tatamis;
	}

	public static void startMonitor(ArrayList<String> tatamis) {
		ActivityMonitorWindow activityMon = new ActivityMonitorWindow(tatamis, 40, false, true);
		// The window runs on a new thread, so startMonitor returns at once.
		Thread monitorThread = new Thread(activityMon, "Activity Monitor Terminal");
		monitorThread.start();
	}
}
