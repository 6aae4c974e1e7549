/*
 * Drives the show-pair flow on the event thread. A fixture event, category and two athletes are
 * set up, and the fight windows are opened with a ScoreListener that records each draw callback as
 * a string in a list, so the updates can be compared as text. Scores are then picked in the small
 * control window and its red winner button is clicked. The windows' private fields are read by
 * reflection.
 */
package org.belrerio.set.showfight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.scoring.ScoreListener;
import org.junit.jupiter.api.Test;

/**
 * "show pair" of a draw opens the next-fight display and its small scoring window; the
 * scores chosen there go to the display and the draw, and the winner button moves the red
 * competitor on in the draw.
 */
class FightWindowsTest {

	/**
	 * Reads a declared field by reflection, so renaming that field breaks the test only at run
	 * time. It serves both the display and the control window, since both are ShowFightWindow.
	 */
	private static Object field(ShowFightWindow w, String name) throws Exception {
		Field f = ShowFightWindow.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(w);
	}

	@Test
	void showPairScoresAndWinnerGoBackToTheDraw() throws Exception {
		AppSettings.applyDefaults();
		EventFixture.openEvent("showpair34");
		AppSettings.setMonitorName("Tatami 1");
		// a stored window position, so no "no external screen" message is shown
		MainFrame.getInstance().setShowFightLocation(new Rectangle(0, 0, 800, 600));
		CategoryInfo cat = EventFixture.category("Men -60", 18, 99, "m", "");
		Club club = EventFixture.club("Dojo Nord", "DN");
		Athlete red = EventFixture.athlete("RED Roland", "1990-01-01", "m", club);
		Athlete blue = EventFixture.athlete("BLUE Bernd", "1991-01-01", "m", club);
		List<String> draw = new ArrayList<String>();
		ScoreListener record = new ScoreListener() {
			public void setWinner(int x, int y, int xrel, int yrel) {
				draw.add("winner " + x + "," + y + "->" + xrel + "," + yrel);
			}

			public void setPoints(int akax, int akay, int aox, int aoy, int akapoints, int aopoints) {
				draw.add("points " + akapoints + ":" + aopoints);
			}

			public void checkCloseOnWinner() {
			}
		};
		// The control window must hand back exactly this id, as the check just after opening
		// shows.
		String matchid = MatchIdCodec.encodeMatchIdLastField(cat.getCategoryNumber(), 1, 5, 3, 4);

		// The expected winner entry, 10,20->30,30, is made of the first two and the last two of
		// these six numbers.
		SwingUtilities.invokeAndWait(() -> FightWindows.showFights(red, blue, cat, record, 10, 20, 10, 40, 30, 30, matchid));
		ShowFightWindow display = MainFrame.getInstance().getShowFight();
		ShowFightWindow control = MainFrame.getInstance().getShowFightSmall();
		try {
			assertTrue(display.isVisible() && control.isVisible());
			assertEquals(matchid, control.getMatchId());

			JComboBox<?> aka = (JComboBox<?>) field(control, "akaScoreBox");
			JComboBox<?> ao = (JComboBox<?>) field(control, "aoScoreBox");
			SwingUtilities.invokeAndWait(() -> {
				aka.setSelectedItem("3");
				ao.setSelectedItem("1");
				// The choices only reach the display's akaPoints and aoPoints once
				// applyScoreSelection runs; setting the combo boxes alone is not checked.
				control.applyScoreSelection();
			});
			assertEquals("3", field(display, "akaPoints"));
			assertEquals("1", field(display, "aoPoints"));

			// Clearing here drops the points callback recorded by applyScoreSelection, so the
			// winner click must add exactly one entry.
			draw.clear();
			AbstractButton winnerAka = (AbstractButton) field(control, "winnerAkaButton");
			SwingUtilities.invokeAndWait(() -> winnerAka.doClick());
			assertEquals("[winner 10,20->30,30]", draw.toString());
		} finally {
			// Closing in finally keeps the windows of a failed run from staying open into later
			// tests.
			SwingUtilities.invokeAndWait(() -> FightWindows.closeAll());
		}
	}
}
