/*
 * Tests the ITF pattern-match windows that PatternSelector.openPatternWindows opens from the draw.
 * Each test resets settings and opens its own event, then sets the monitor name, pattern type
 * "itf", a stored window rectangle and serial settings. It creates a category and two athletes of
 * one club and passes a ScoreListener standing in for the draw cell. Scores are applied and
 * windows driven on the event thread through invokeAndWait, so each assertion sees the finished
 * result. Each test notes which log directories existed beforehand; in finally it deletes the
 * files named after its match id, and then any directories it created.
 */
package org.belrerio.set.patternmatch2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.server.auth.PointScoringChecker;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * A pattern match opened from the draw takes the judges' scores of both patterns; a judge
 * counts for the side with the higher total, and once both patterns are scored the side more
 * judges favour wins and moves on in the draw.
 */
class PatternMatchFrameTest {

	/**
	 * A judge row as applyRoundScores takes it here: the judge number as a string, then the red
	 * score, then the blue score.
	 */
	private static Vector<Object> judge(int judge, float red, float blue) {
		return new Vector<Object>(Arrays.asList("" + judge, red, blue));
	}

	@Test
	void judgesMajorityDecidesThePatternMatch() throws Exception {
		AppSettings.applyDefaults();
		EventFixture.openEvent("pattern37");
		AppSettings.setMonitorName("Tatami 1");
		AppSettings.setPpType("itf");
		// a stored window position, so no "no external screen" message is shown
		MainFrame.getInstance().setShowFightLocation(new java.awt.Rectangle(0, 0, 800, 600));
		// the serial settings the frame's serial panel shows (saved values of a first start)
		MainFrame.getInstance().setSerialBaudRate("19200");
		MainFrame.getInstance().setSerialDataBits("8");
		MainFrame.getInstance().setSerialStopBits("1");
		MainFrame.getInstance().setSerialParity("0");
		CategoryInfo cat = EventFixture.category("Pattern 1st Dan", 18, 99, "m", "");
		Club club = EventFixture.club("Dojo Nord", "DN");
		Athlete red = EventFixture.athlete("RED Roland", "1990-01-01", "m", club);
		Athlete blue = EventFixture.athlete("BLUE Bernd", "1991-01-01", "m", club);
		// Collects the listener's calls as strings so the test can check what the frame reported
		// back.
		List<String> draw = new ArrayList<String>();
		ScoreListener record = new ScoreListener() {
			// Only x and y are recorded; xrel and yrel are dropped.
			public void setWinner(int x, int y, int xrel, int yrel) {
				draw.add("winner " + x + "," + y);
			}

			public void setPoints(int akax, int akay, int aox, int aoy, int akapoints, int aopoints) {
				draw.add("points " + akapoints + ":" + aopoints);
			}

			public void checkCloseOnWinner() {
			}
		};
		// The match id also names the xml and jpg files the frame writes, which finally deletes.
		String matchid = MatchIdCodec.encodeMatchIdLastField(cat.getCategoryNumber(), 1, 5, 3, 4);
		// These flags let finally remove only the directories this test created; File.delete also
		// fails on any directory that is not empty.
		boolean hadLog = new File("log").exists();
		boolean hadMatch = new File("log/match").exists();
		boolean hadPattern = new File("log/patternmatch").exists();
		try {
			// The three coordinate pairs (10,20), (10,40) and (30,30) reach the frame; the winner
			// report below is checked against the second pair.
			SwingUtilities.invokeAndWait(() -> PatternSelector.openPatternWindows(red, blue, cat, record, 10, 20, 10, 40, 30,
					30, matchid));
			PatternMatchFrame control = MainFrame.getInstance().getPatternMatchSmall();
			assertTrue(control.isVisible() && MainFrame.getInstance().getPatternMatch().isVisible());

			SwingUtilities.invokeAndWait(() -> {
				// Pattern 1 uses round index 0. J1 8.5 to 8.0 and J3 8.6 to 8.1 favour red, while
				// J2 8.2 to 8.4 favours blue.
				control.getPanel().applyRoundScores(0, new Vector<Vector<Object>>(Arrays.asList(judge(1, 8.5f, 8.0f),
						judge(2, 8.2f, 8.4f), judge(3, 8.6f, 8.1f))), false, 0, true);
				// completeRound takes the pattern number counted from 1, whereas applyRoundScores
				// counts from 0.
				control.getRoundManager().completeRound(1);
			});
			assertEquals(2, control.getPanel().getRedCount());
			assertEquals(1, control.getPanel().getBlueCount());
			// Only one of the two patterns is complete, so the match stays open.
			assertFalse(control.isMatchComplete());

			SwingUtilities.invokeAndWait(() -> {
				control.getPanel().applyRoundScores(1, new Vector<Vector<Object>>(Arrays.asList(judge(1, 7.0f, 8.0f),
						judge(2, 8.0f, 7.5f), judge(3, 7.0f, 7.9f))), false, 0, true);
				control.getRoundManager().completeRound(2);
			});
			// totals of both patterns: J1 15.5:16.0, J2 16.2:15.9, J3 15.6:16.0
			assertEquals(1, control.getPanel().getRedCount());
			// J1 15.5 to 16.0 and J3 15.6 to 16.0 go to blue, while J2 16.2 to 15.9 goes to red,
			// so blue now leads 2 to 1.
			assertEquals(2, control.getPanel().getBlueCount());
			assertTrue(control.isMatchComplete());

			// Clearing the list leaves only the calls made by finishMatch.
			draw.clear();
			SwingUtilities.invokeAndWait(() -> control.finishMatch());
			// Blue won, and the reported winner is the second coordinate pair passed to
			// openPatternWindows.
			assertTrue(draw.contains("winner 10,40"), draw.toString());
		} finally {
			new File("log/match/" + matchid + ".xml").delete();
			new File("log/patternmatch/" + matchid + ".jpg").delete();
			new File("log/patternmatch/" + matchid + "_itf_detail.jpg").delete();
			// Subdirectories go first, then log, because each delete removes only an empty
			// directory.
			if (!hadPattern) {
				new File("log/patternmatch").delete();
			}
			if (!hadMatch) {
				new File("log/match").delete();
			}
			if (!hadLog) {
				new File("log").delete();
			}
		}
	}

	@Test
	void openingTheScoreCheckerForEachPatternDoesNotFinishTheMatch() throws Exception {
		AppSettings.applyDefaults();
		EventFixture.openEvent("pattern37checker");
		AppSettings.setMonitorName("Tatami 1");
		AppSettings.setPpType("itf");
		MainFrame.getInstance().setShowFightLocation(new java.awt.Rectangle(0, 0, 800, 600));
		MainFrame.getInstance().setSerialBaudRate("19200");
		MainFrame.getInstance().setSerialDataBits("8");
		MainFrame.getInstance().setSerialStopBits("1");
		MainFrame.getInstance().setSerialParity("0");
		CategoryInfo cat = EventFixture.category("Pattern 2nd Dan", 18, 99, "m", "");
		Club club = EventFixture.club("Dojo Sued", "DS");
		Athlete red = EventFixture.athlete("RED Rudi", "1990-01-01", "m", club);
		Athlete blue = EventFixture.athlete("BLUE Boris", "1991-01-01", "m", club);
		// Only winner reports are recorded, since this test checks that none is made.
		List<String> draw = new ArrayList<String>();
		ScoreListener record = new ScoreListener() {
			public void setWinner(int x, int y, int xrel, int yrel) {
				draw.add("winner " + x + "," + y);
			}

			public void setPoints(int akax, int akay, int aox, int aoy, int akapoints, int aopoints) {
			}

			public void checkCloseOnWinner() {
			}
		};
		String matchid = MatchIdCodec.encodeMatchIdLastField(cat.getCategoryNumber(), 1, 5, 3, 4);
		boolean hadLog = new File("log").exists();
		boolean hadMatch = new File("log/match").exists();
		boolean hadPattern = new File("log/patternmatch").exists();
		try {
			SwingUtilities.invokeAndWait(() -> PatternSelector.openPatternWindows(red, blue, cat, record, 10, 20, 10, 40, 30,
					30, matchid));
			PatternMatchFrame control = MainFrame.getInstance().getPatternMatchSmall();
			// what "ITF Controller Score Checkers" does for pattern 1 and then for pattern 2
			for (int pattern = 0; pattern < 2; pattern++) {
				// A final copy of the loop index, for use in the lambda.
				final int row = pattern;
				// A one-element array lets the lambda hand the checker it creates back to this
				// thread.
				PointScoringChecker[] checker = new PointScoringChecker[1];
				SwingUtilities.invokeAndWait(() -> {
					checker[0] = new PointScoringChecker(control.getPanel(), true);
					// startRound comes before setRound, the order used for each pattern.
					checker[0].startRound();
					checker[0].setRound(row);
				});
				// Waits until the checker's first table shows five rows before closing it, so the
				// close follows the table's loading.
				SwingDriver.waitFor(() -> SwingDriver.findAll(checker[0].getContentPane(), javax.swing.JTable.class).get(0)
						.getRowCount() == 5);
				SwingUtilities.invokeAndWait(() -> checker[0].closeNow());
			}
			assertFalse(control.isMatchComplete(), "no judge has scored yet");
			// Opening and closing a checker for both patterns must not report a winner to the
			// draw.
			assertTrue(draw.isEmpty(), draw.toString());
		} finally {
			new File("log/match/" + matchid + ".xml").delete();
			new File("log/patternmatch/" + matchid + ".jpg").delete();
			new File("log/patternmatch/" + matchid + "_itf_detail.jpg").delete();
			if (!hadPattern) {
				new File("log/patternmatch").delete();
			}
			if (!hadMatch) {
				new File("log/match").delete();
			}
			if (!hadLog) {
				new File("log").delete();
			}
		}
	}

	@Test
	void restoringTheLastScoresKeepsTheRoundsScores() throws Exception {
		AppSettings.applyDefaults();
		EventFixture.openEvent("pattern37restore");
		AppSettings.setMonitorName("Tatami 1");
		AppSettings.setPpType("itf");
		MainFrame.getInstance().setShowFightLocation(new java.awt.Rectangle(0, 0, 800, 600));
		MainFrame.getInstance().setSerialBaudRate("19200");
		MainFrame.getInstance().setSerialDataBits("8");
		MainFrame.getInstance().setSerialStopBits("1");
		MainFrame.getInstance().setSerialParity("0");
		CategoryInfo cat = EventFixture.category("Pattern 3rd Dan", 18, 99, "m", "");
		Club club = EventFixture.club("Dojo West", "DW");
		Athlete red = EventFixture.athlete("RED Ralf", "1990-01-01", "m", club);
		Athlete blue = EventFixture.athlete("BLUE Bodo", "1991-01-01", "m", club);
		ScoreListener record = new ScoreListener() {
			public void setWinner(int x, int y, int xrel, int yrel) {
			}

			public void setPoints(int akax, int akay, int aox, int aoy, int akapoints, int aopoints) {
			}

			public void checkCloseOnWinner() {
			}
		};
		// The last field is 5 here, while the other tests use 4.
		String matchid = MatchIdCodec.encodeMatchIdLastField(cat.getCategoryNumber(), 1, 5, 3, 5);
		boolean hadLog = new File("log").exists();
		boolean hadMatch = new File("log/match").exists();
		boolean hadPattern = new File("log/patternmatch").exists();
		// The list records the dialog texts. It is taken before the windows open, so the restore
		// message shown later is in it.
		List<String> shown = SwingDriver.answerDialogs();
		try {
			SwingUtilities.invokeAndWait(() -> PatternSelector.openPatternWindows(red, blue, cat, record, 10, 20, 10, 40, 30,
					30, matchid));
			PatternMatchFrame control = MainFrame.getInstance().getPatternMatchSmall();
			// A holder that lets the checker built on the event thread be used outside the lambda.
			PointScoringChecker[] checker = new PointScoringChecker[1];
			SwingUtilities.invokeAndWait(() -> {
				checker[0] = new PointScoringChecker(control.getPanel(), true);
				checker[0].startRound();
				checker[0].setRound(0);
			});
			SwingDriver.waitFor(() -> SwingDriver.findAll(checker[0].getContentPane(), javax.swing.JTable.class).get(0)
					.getRowCount() == 5);
			// the judges' scores of pattern 1
			SwingUtilities.invokeAndWait(() -> control.getPanel().applyRoundScores(0,
					new Vector<Vector<Object>>(Arrays.asList(judge(1, 8.5f, 8.0f))), false, 0, true));
			// The restore runs after judge 1's pattern-1 scores are applied, so those are the last
			// scores it restores.
			SwingDriver.click(SwingDriver.button(checker[0].getContentPane(), "Restore last scores"));
			// Waits until a dialog mentioning restore scores has been shown.
			SwingDriver.waitFor(() -> shown.stream().anyMatch(t -> t.contains("restore scores")));
			Thread.sleep(1000); // the refresh the restore queued
			// The empty task runs only after the events queued before it, so the queued refresh
			// has finished before the score is read.
			SwingUtilities.invokeAndWait(() -> {
			});
			// 8.5 is the red score given to judge 1 for pattern 1 above; the restore must leave it
			// in place.
			assertEquals(8.5f, control.getPanel().getScore(1, 1));
			// Closes the checker on the event thread before cleanup.
			SwingUtilities.invokeAndWait(() -> checker[0].closeNow());
		} finally {
			new File("log/match/" + matchid + ".xml").delete();
			new File("log/patternmatch/" + matchid + ".jpg").delete();
			new File("log/patternmatch/" + matchid + "_itf_detail.jpg").delete();
			// As in the other tests, subdirectories are removed before log and only when this test
			// created them.
			if (!hadPattern) {
				new File("log/patternmatch").delete();
			}
			if (!hadMatch) {
				new File("log/match").delete();
			}
			if (!hadLog) {
				new File("log").delete();
			}
		}
	}
}
