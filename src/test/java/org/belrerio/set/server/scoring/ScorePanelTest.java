/*
 * Holds the shared check that a scoring panel's polling thread changes its tables only on the
 * event thread, together with its use on ScorePanel and ScorePanel2. The other scoring tests call
 * the static helper with their own start and stop methods.
 */
package org.belrerio.set.server.scoring;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/** The app scoring checkers' tables are kept by their polling threads. */
class ScorePanelTest {

	/** Starts the panel's polling, waits for a table change and checks every change came on the event thread. */
	static void assertPolledOnEventThread(JPanel panel, Runnable start, Runnable stop) throws Exception {
		// A copy-on-write list, because the listeners may add from whatever thread fires the
		// change while the test thread reads the list.
		List<Boolean> onEdt = new CopyOnWriteArrayList<Boolean>();
		for (JTable table : SwingDriver.findAll(panel, JTable.class)) {
			// Each change of any table in the panel records whether it arrived on the event
			// thread.
			table.getModel().addTableModelListener(e -> onEdt.add(SwingUtilities.isEventDispatchThread()));
		}
		start.run();
		try {
			// Waits for at least one change; stop runs in finally so that the polling thread ends
			// even if the wait fails.
			SwingDriver.waitFor(() -> onEdt.size() >= 1);
		} finally {
			stop.run();
		}
		// A single false means one change came from another thread; the whole list is printed on
		// failure.
		assertFalse(onEdt.contains(false), onEdt.toString());
	}

	@Test
	void thePollingThreadRebuildsTheTableOnTheEventThread() throws Exception {
		AppSettings.applyDefaults();
		ScorePanel[] panel = new ScorePanel[1];
		SwingDriver.onEdt(() -> panel[0] = new ScorePanel("", null, null, new CompetitionSettings()));
		assertPolledOnEventThread(panel[0], panel[0]::start2, panel[0]::stop);
	}

	@Test
	void theShowCheckerRebuildsTheTableOnTheEventThread() throws Exception {
		AppSettings.applyDefaults();
		ScorePanel2[] panel = new ScorePanel2[1];
		SwingDriver.onEdt(() -> panel[0] = new ScorePanel2("", null, null, new CompetitionSettings()));
		assertPolledOnEventThread(panel[0], panel[0]::startChecker, panel[0]::stopChecker);
	}
}
