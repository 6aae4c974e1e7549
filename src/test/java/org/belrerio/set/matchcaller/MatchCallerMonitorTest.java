/*
 * Checks the HTML label of the match-caller monitor against bouts written with MatchCallingDb. The
 * first test registers two athletes, stores two bouts and marks one hidden. It opens the monitor
 * through the panel's hyperlink and reads the label once MainFrame holds a monitor. The second
 * test builds a MatchCallerMonitor directly and looks for both corner colours in its cells. Each
 * test opens its own event database and stops or disposes the monitor in finally.
 */
package org.belrerio.set.matchcaller;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.dtm.ui.MonitorSettingsPanel;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Match;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * The match-caller monitor opened from the monitor panel lists the scheduled
 * bouts with their competitors; a bout hidden in the match caller is not shown.
 */
class MatchCallerMonitorTest {

	/**
	 * Builds a first-round bout of pool 1 in table type 0. fieldPos is 32 plus the number and
	 * fieldPosOld is 2 * number - 1, so bout 1 gets 33 and 1, and bout 2 gets 34 and 3.
	 */
	private static Match match(int number, CategoryInfo cat, String name1, String name2) {
		Match m = new Match();
		m.setMatchNumber(number);
		m.setCatId(cat.getCategoryNumber());
		m.setPool(1);
		m.setFieldPos(32 + number);
		m.setFieldPosOld(2 * number - 1);
		m.setRound(1);
		m.setCatMatchNumber(number);
		m.setTableType(0);
		m.setName1(name1);
		m.setName2(name2);
		return m;
	}

	@Test
	void scheduledBoutsAreShownHiddenOnesNot() throws Exception {
		AppSettings.applyDefaults();
		// Dialogs are answered automatically so that none blocks the test.
		SwingDriver.answerDialogs();
		EventFixture.openEvent("matchcallermonitor");
		CategoryInfo cat = EventFixture.category("Kumite U21", 18, 21, "m", "");
		RegistrationQueries.insertIndividualEntry(cat,
				EventFixture.athlete("Anton Adam", "2010-06-01", "m", EventFixture.club("Dojo 0", "D0")));
		RegistrationQueries.insertIndividualEntry(cat,
				EventFixture.athlete("Bert Bauer", "2010-06-01", "m", EventFixture.club("Dojo 1", "D1")));
		MatchCallingDb.insertMatch(match(1, cat, "Anton Adam", "Bert Bauer"));
		MatchCallingDb.insertMatch(match(2, cat, "Carl Czerny", "Dirk Dorn"));
		MatchCallingDb.setHidden(1, "2"); // the match caller's "hide" column

		MainFrame mf = MainFrame.getInstance();
		// A fresh MonitorSettingsPanel is searched for the JXHyperlink whose text starts with
		// "Match Caller Monitor (". get() throws if there is none.
		SwingDriver.onEdt(() -> SwingDriver.findAll(new MonitorSettingsPanel(), org.jdesktop.swingx.JXHyperlink.class).stream()
				.filter(l -> l.getText().startsWith("Match Caller Monitor (")).findFirst().get().doClick());
		try {
			// The monitor can appear after the click returns, so the test polls until MainFrame
			// holds it.
			SwingDriver.waitFor(() -> mf.getMatchManager() != null);
			MatchCallerMonitor monitor = mf.getMatchManager();
			assertNotNull(monitor);
			String[] shown = new String[1];
			// The label is read on the EDT and upper-cased, so names match in capitals whatever
			// case the label uses.
			SwingDriver.onEdt(() -> shown[0] = monitor.getLabel().getText().toUpperCase());
			assertTrue(shown[0].contains("ANTON") && shown[0].contains("BAUER"), shown[0]);
			assertTrue(shown[0].contains("KUMITE U21"), shown[0]);
			// Czerny and Dorn belong only to bout 2, the one marked hidden above.
			assertFalse(shown[0].contains("CZERNY") || shown[0].contains("DORN"), shown[0]);
		} finally {
			// The monitor is stopped even when an assertion fails.
			mf.stopMatchCallingMonitor();
		}
	}

	@Test
	void cornerCellsShowTheCornersColours() throws Exception {
		AppSettings.applyDefaults();
		EventFixture.openEvent("matchcallercorners");
		MatchCallingDb.insertMatch(match(1, EventFixture.category("Kata U21", 18, 21, "m", ""), "Anton Adam", "Bert Bauer"));

		MatchCallerMonitor[] monitor = new MatchCallerMonitor[1];
		// The constructor argument 20 is passed as it stands.
		SwingDriver.onEdt(() -> monitor[0] = new MatchCallerMonitor(20));
		try {
			String shown = monitor[0].getLabel().getText();
			// The trailing space makes the check hit the whole colour value, not the prefix of a
			// longer one.
			assertTrue(shown.contains("bgcolor=" + AppConstants.getCornerColor1() + " "), shown);
			assertTrue(shown.contains("bgcolor=" + AppConstants.getCornerColor2() + " "), shown);
		} finally {
			// Disposed on the EDT, as it was created.
			SwingDriver.onEdt(monitor[0]::dispose);
		}
	}
}
