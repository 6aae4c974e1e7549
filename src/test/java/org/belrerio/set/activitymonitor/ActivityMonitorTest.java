/*
 * Checks that the activity monitor shows, for each mat, what that mat's client reported. The test
 * connects a test database, then creates and selects an event and stores a report for mat 2. It
 * starts the monitor for mats 1 and 2 on a separate thread while closing any dialog it shows, then
 * polls the labels until mat 2's text arrives.
 */
package org.belrerio.set.activitymonitor;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.ClientMonitorDao;
import org.belrerio.set.db.category.CurrencyDao;
import org.belrerio.set.db.category.EventRepository;
import org.belrerio.set.db.category.EventTypeQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.monitor.clientinfo.ClientInfo;
import org.belrerio.set.worker.TestDatabase;
import org.junit.jupiter.api.Test;

class ActivityMonitorTest {

	@Test
	void theMonitorShowsWhatTheMatClientsReport() throws Exception {
		AppSettings.applyDefaults();
		assertFalse(TestDatabase.connect("activity"));
		EventRepository.createEvent("Monitor Cup", "2030.05.01", "2030.03.01", "2030.04.20", 1, 0,
				NationDao.findNationByName("Germany").getId(), CurrencyDao.findCurrencyByName("EUR").getId(),
				EventTypeQueries.findEventTypeId("eventtype.tournament"), "2030.05.02", 0, "2030.05.01", 0);
		EventRepository.selectEvent("Monitor Cup");

		// the client of mat 2 reports its current match
		ClientInfo mat2 = new ClientInfo();
		mat2.setIp("127.0.0.1");
		mat2.setHost("mat2");
		mat2.setName("2");
		mat2.setMatchId("");
		mat2.setMessage("<html><table><tr><td>ANNA MEIER - LI NA</td></tr></table></html>");
		ClientMonitorDao.insertMonitor(mat2, 10);

		MainFrame mf = MainFrame.getInstance();
		Thread start = new Thread(() -> mf.startActivityMonitor(new ArrayList<String>(List.of("1", "2")), 20));
		start.start();
		// with a single screen the monitor says that no external screen was found: close that notice
		for (int i = 0; i < 50 && start.isAlive(); i++) {
			Thread.sleep(100);
			for (java.awt.Window w : java.awt.Window.getWindows()) {
				if (w instanceof java.awt.Dialog && w.isShowing()) {
					javax.swing.SwingUtilities.invokeLater(w::dispose);
				}
			}
		}
		start.join(5000);
		try {
			String shown = "";
			// Mat 2's label is read again every 100 ms for up to about five seconds, since its
			// text may arrive after the start thread has ended.
			for (int i = 0; i < 50 && !shown.contains("ANNA MEIER"); i++) {
				Thread.sleep(100);
				shown = mf.getActivityMon().getLabelMap().get("2").getText();
			}
			assertTrue(shown.contains("ANNA MEIER - LI NA"), shown);
			// Mat 1 has no report, so its label must not show mat 2's text.
			assertFalse(mf.getActivityMon().getLabelMap().get("1").getText().contains("ANNA MEIER"));
		} finally {
			// closeMonitor runs even when an assertion fails.
			mf.getActivityMon().closeMonitor();
		}
	}
}
