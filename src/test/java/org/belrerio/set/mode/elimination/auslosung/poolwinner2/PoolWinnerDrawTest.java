/*
 * The first test stores two two-entry pools and writes a record for each. Pool 1 has an extra row
 * at field position 31 and pool 2 does not. The pool-winner draw then runs, and the newest open
 * PoolWinnerWindow must have its OK button disabled. After pool 2 gets its own row at 31, a second
 * run must enable OK and list Bert and Dirk. The second test saves pool 1 through
 * DrawPanel.drawStarters with three and then four starters, and expects four rows in
 * poolsiegereinzel.
 */
package org.belrerio.set.mode.elimination.auslosung.poolwinner2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.draw3.persist.DrawWriter;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawRecorder;
import org.belrerio.set.mode.elimination.auslosung.poolwinner.DrawPanel;
import org.belrerio.set.mode.elimination.auslosung.poolwinner.PoolWinnerWindow;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * "compute pool winner" (CSF 15) checks that at least two pools are drawn and finished
 * (their record reaches the final position 31) and takes each pool's winner into the pool-winner
 * draw; with one pool unfinished it refuses.
 */
class PoolWinnerDrawTest {

	@Test
	void winnersOfTheFinishedPoolsEnterThePoolWinnerDraw() throws Exception {
		AppSettings.applyDefaults(); // the settings of a first start
		SwingDriver.answerDialogs();
		EventFixture.openEvent("poolwinner");
		CategoryInfo cat = EventFixture.category("Kumite U21", 18, 21, "m", "");
		String[] names = { "Anton Adam", "Bert Bauer", "Carl Cron", "Dirk Dorn" };
		String[] first = new String[4];
		String[] last = new String[4];
		// The name is split at its first space; the last name carries the club code in
		// parentheses, for example "Adam (D0)".
		for (int i = 0; i < names.length; i++) {
			Club club = EventFixture.club("Dojo " + i, "D" + i);
			Athlete ath = EventFixture.athlete(names[i], "2006-06-01", "m", club);
			RegistrationQueries.insertIndividualEntry(cat, ath);
			first[i] = names[i].substring(0, names[i].indexOf(' '));
			last[i] = names[i].substring(names[i].indexOf(' ') + 1) + " (D" + i + ")";
		}
		// pool 1: Anton and Bert, pool 2: Carl and Dirk
		DrawRecorder.replaceIndividualDraw(cat, new String[] { first[0], first[1] }, new String[] { last[0], last[1] }, "1",
				new ArrayList<String>(), new ArrayList<String>());
		// Pools are passed as the strings "1" and "2", so each pair is stored as its own pool.
		DrawRecorder.replaceIndividualDraw(cat, new String[] { first[2], first[3] }, new String[] { last[2], last[3] }, "2",
				new ArrayList<String>(), new ArrayList<String>());
		// records: Bert wins pool 1 (final position 31); pool 2 is not finished yet
		DrawWriter.writeDraw(cat, new String[] { first[0], first[1], first[1] }, new String[] { last[0], last[1], last[1] },
				new int[] { 1, 2, 31 }, new int[3], new int[3], "1", 0);
		// This record has only the two first-round rows at positions 1 and 2 and no row at 31, so
		// pool 2 counts as unfinished.
		DrawWriter.writeDraw(cat, new String[] { first[2], first[3] }, new String[] { last[2], last[3] }, new int[] { 1, 2 },
				new int[2], new int[2], "2", 0);
		String option = Translator.translate("draw.option.club.short");

		PoolWinnerDraw.runPoolWinnerDraw(cat, option);
		// With one of two pools unfinished, the window opens with OK disabled.
		assertFalse(lastWindow().okButton.isEnabled());

		// Dirk wins pool 2
		DrawWriter.writeDraw(cat, new String[] { first[2], first[3], first[3] }, new String[] { last[2], last[3], last[3] },
				new int[] { 1, 2, 31 }, new int[3], new int[3], "2", 0);
		// The record of pool 2 is now rewritten with Dirk also at position 31, so both pools are
		// finished.
		PoolWinnerDraw.runPoolWinnerDraw(cat, option);
		PoolWinnerWindow info = lastWindow();
		assertTrue(info.okButton.isEnabled());
		info.run();
		// The expected order is the winner of pool 1, then the winner of pool 2.
		assertEquals(Arrays.asList("Bert", "Dirk"), new ArrayList<String>(info.getFirstNames()));
	}

	@Test
	void starterAddedToASavedPoolWinnerDrawIsStoredBesideTheOthers() throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent("poolwinnergrow");
		CategoryInfo cat = EventFixture.category("Kumite U18", 16, 18, "m", "");
		// All four athletes share one club, DN.
		Club club = EventFixture.club("Dojo Nord", "DN");
		for (String name : new String[] { "Anton Adam", "Bert Bauer", "Carl Cron", "Dirk Dorn" }) {
			RegistrationQueries.insertIndividualEntry(cat, EventFixture.athlete(name, "2008-06-01", "m", club));
		}
		// An anonymous subclass gives a DrawPanel instance to call drawStarters on.
		DrawPanel draw = new DrawPanel() {
			private static final long serialVersionUID = 1L;
		};

		draw.drawStarters(cat, new String[] { "Anton", "Bert", "Carl" },
				new String[] { "Adam (DN)", "Bauer (DN)", "Cron (DN)" }, new int[] { 1, 2, 3 }, new int[3], new int[3], "1", 0);
		// The second save repeats the first three starters at the same positions and adds Dirk at
		// position 4.
		draw.drawStarters(cat, new String[] { "Anton", "Bert", "Carl", "Dirk" },
				new String[] { "Adam (DN)", "Bauer (DN)", "Cron (DN)", "Dorn (DN)" }, new int[] { 1, 2, 3, 4 }, new int[4],
				new int[4], "1", 0);

		// Four rows in pool 1 mean one per starter: the three saved earlier are not stored twice.
		assertEquals(4, EventFixture.count("SELECT nnr FROM poolsiegereinzel WHERE knr='" + cat.getCategoryNumber()
				+ "' AND pool='1'"));
	}

	/**
	 * Returns null when no window matches. Later matches overwrite earlier ones, so the last
	 * displayable PoolWinnerWindow in getWindows order is returned; isDisplayable skips windows
	 * that are already disposed.
	 */
	private static PoolWinnerWindow lastWindow() {
		PoolWinnerWindow found = null;
		for (Window w : Window.getWindows()) {
			if (w instanceof PoolWinnerWindow && w.isDisplayable()) {
				found = (PoolWinnerWindow) w;
			}
		}
		return found;
	}
}
