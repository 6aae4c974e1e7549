/*
 * Checks that the DTM activity monitor shows a tatami the category that tatami reported. A
 * timetable row puts the category on tatami 1 for the present time, and a draw report is sent
 * under the monitor name "Tatami 1". The monitor, started for tatamis 1 and 2, must then show the
 * category in the configured font size on the tatami 1 label only.
 */
package org.belrerio.set.dtm.monitor;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.dtm.messaging.ActionMessages;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.worker.DatabaseManager;
import org.junit.jupiter.api.Test;

class DtmMonitorTest {

	@Test
	void theMonitorShowsTheCategoryTheTatamiReportsAsRunning() throws Exception {
		AppSettings.applyDefaults();
		EventFixture.openEvent("dtmmonitor");
		CategoryInfo cat = EventFixture.category("Kumite -67", 18, 35, "m", "");

		// the schedule of the day (as the DTM calculator stores it): the category on tatami 1 now
		long now = System.currentTimeMillis();
		try (PreparedStatement st = DatabaseManager.getConnection().prepareStatement(
				"INSERT INTO timetable (date,starttime,endtime,vernr,tatamis,knr,catname,type,tatami,pool,pools,entries,fighttime)"
						+ " VALUES (CURRENT_DATE,?,?,?,1,?,?,0,1,1,1,8,3)")) {
			// Start 600 000 ms (10 minutes) before now and end 1 800 000 ms (30 minutes) after it,
			// so the current time falls inside the slot.
			st.setTimestamp(1, new Timestamp(now - 600_000));
			st.setTimestamp(2, new Timestamp(now + 1_800_000));
			st.setInt(3, EventData.getInstance().getNumber());
			st.setInt(4, cat.getCategoryNumber());
			st.setString(5, cat.getCategoryName());
			st.executeUpdate();
		}
		// the client of tatami 1 reports its draw with 3 matches left
		AppSettings.setMonitorName("Tatami 1");
		ActionMessages.sendWinnerAction(cat, "1", "", "", 6, 8, 1, "Draw_Record_Action", 3, 1, "Final;0");

		MainFrame mf = MainFrame.getInstance();
		mf.setDtmFontSize(20); // as MonitorSettingsPanel does from the settings
		// The start runs on its own thread and the join waits at most 10 s, so a start call that
		// blocks cannot hang the test.
		Thread start = new Thread(() -> mf.startDtmActivityMonitor(new ArrayList<String>(List.of("Tatami 1", "Tatami 2")), 20));
		start.start();
		start.join(10000);
		try {
			String shown = "";
			// Polls up to 100 times at 100 ms, about 10 s, because the label may be filled after
			// the start returns.
			for (int i = 0; i < 100 && !shown.contains("Kumite -67"); i++) {
				Thread.sleep(100);
				shown = mf.getActivityMonDtm().getCategoryLabels().get("Tatami 1").getText();
			}
			assertTrue(shown.contains("Kumite -67") && shown.contains("font-size:20.0px"), shown);
			String other = mf.getActivityMonDtm().getCategoryLabels().get("Tatami 2").getText();
			assertTrue(!other.contains("Kumite -67"), other);
		} finally {
			// The monitor is stopped and then closed even when an assertion fails.
			mf.getActivityMonDtm().stopMonitor();
			mf.getActivityMonDtm().closeMonitor();
		}
	}
}
