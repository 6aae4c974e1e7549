/*
 * Drives the ITF pattern frame's judges' table through Swing. Each test opens its own event,
 * builds a PointListFrame on the event thread and finds its ScoreTablePanel and JXTable by
 * searching the component tree. Judge scores are put into MainFrame's shared red and blue kata-app
 * maps keyed by judge number, as judges sending scores would fill them. One test types a score
 * through a double click and an answered input dialog. One stops the refresh thread, waits for it
 * to end, restarts it and checks that rows appear without a manual update. The last reuses the
 * event-thread check of ScorePanelTest.
 */
package org.belrerio.set.server.scoring;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.core.model.ScoreRecord;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.punkte.auslosung.PointListFrame;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.wizard.SwingDriver;
import org.jdesktop.swingx.JXTable;
import org.junit.jupiter.api.Test;

/**
 * The ITF pattern frame's judges' table: a POWER score typed into a judge's row (double click on the
 * POW RED column) is the one the table shows and adds up.
 */
class PatternScoreTableTest {

	@Test
	void typedPowerScoreIsShown() throws Exception {
		AppSettings.applyDefaults();
		EventFixture.openEvent("patternscores");
		CategoryInfo cat = EventFixture.category("Patterns U18", 14, 17, "m", "");
		// A one-element array lets the lambda that runs on the event thread hand the frame back,
		// since a lambda can only capture effectively final locals.
		PointListFrame[] frame = new PointListFrame[1];
		SwingDriver.onEdt(() -> frame[0] = new PointListFrame(cat, 1, new String[] { "Anton", "Bruno" }, new String[] { "Alt", "Bach" },
				null, 1, true, new String[] { "", "" }));
		// judge 1 has sent scores for both sides
		MainFrame.getInstance().getRefereePointsKataAppRed().put(1, new ScoreRecord());
		MainFrame.getInstance().getRefereePointsKataAppBlue().put(1, new ScoreRecord());
		ScoreTablePanel panel = SwingDriver.find(frame[0], ScoreTablePanel.class);
		JXTable table = SwingDriver.find(panel, JXTable.class);
		// Builds the rows from the maps filled above, so that row 0 exists before the double click
		// targets it.
		panel.updateScores();

		// the score dialog is answered with 7.5, as a judge typing it
		Thread answer = new Thread(() -> {
			// Polls until a showing JDialog holds both a text field and an option pane, which is
			// how the score dialog is recognised.
			try {
				SwingDriver.waitFor(() -> dialog() != null);
				JDialog d = dialog();
				// The text and the button press go through invokeLater because Swing components
				// are changed only on the event thread.
				SwingUtilities.invokeLater(() -> {
					SwingDriver.find(d, JTextField.class).setText("7.5");
					// Pressing the option pane's default button confirms the typed value, as Enter
					// would.
					SwingDriver.click(SwingDriver.find(d, JOptionPane.class).getRootPane().getDefaultButton());
				});
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// Started before the click, so the answer is already waiting when the click, run on the
		// event thread, opens the dialog.
		answer.start();
		SwingDriver.onEdt(() -> {
			// Column 3 is the POW RED column of row 0, the first judge; the event lands 2 pixels
			// inside the cell, and a click count of 2 makes it a double click.
			Rectangle cell = table.getCellRect(0, 3, true);
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
					cell.x + 2, cell.y + 2, 2, false, MouseEvent.BUTTON1));
		});
		// The 20 second limit keeps a dialog that never opens from hanging the run; the assertion
		// below then fails instead.
		answer.join(20000);
		// Updates again so that the model holds the value the dialog stored.
		panel.updateScores();
		// The cell may be formatted with a decimal comma, so "7,5" becomes "7.5" before parsing.
		assertEquals(7.5f, Float.parseFloat(table.getModel().getValueAt(0, 3).toString().replace(",", ".")), 0.001);
	}

	@Test
	void theTableFollowsTheJudgesAgainAfterTheRefreshIsRestarted() throws Exception {
		AppSettings.applyDefaults();
		EventFixture.openEvent("patternrestart");
		CategoryInfo cat = EventFixture.category("Patterns U16", 12, 15, "m", "");
		PointListFrame[] frame = new PointListFrame[1];
		SwingDriver.onEdt(() -> frame[0] = new PointListFrame(cat, 1, new String[] { "Anton", "Bruno" }, new String[] { "Alt", "Bach" },
				null, 1, true, new String[] { "", "" }));
		// Cleared so that no rows left over from earlier tests can satisfy the row count wait
		// below.
		MainFrame.getInstance().getRefereePointsKataAppRed().clear();
		MainFrame.getInstance().getRefereePointsKataAppBlue().clear();
		ScoreTablePanel panel = SwingDriver.find(frame[0], ScoreTablePanel.class);
		JXTable table = SwingDriver.find(panel, JXTable.class);

		// scoring is ended, the checker runs out, and scoring is started again
		panel.stopRefresh();
		// The checker thread is private, so reflection reads it; joining it makes sure the old
		// checker has ended before startRefresh begins a new one.
		java.lang.reflect.Field checker = ScoreTablePanel.class.getDeclaredField("refreshThread");
		checker.setAccessible(true);
		((Thread) checker.get(panel)).join(20000);
		panel.startRefresh();

		// judge 1 sends scores for both sides: the table shows them without a manual update
		MainFrame.getInstance().getRefereePointsKataAppRed().put(1, new ScoreRecord());
		MainFrame.getInstance().getRefereePointsKataAppBlue().put(1, new ScoreRecord());
		// Nothing calls updateScores here, so only the restarted refresh thread can fill the
		// table.
		SwingDriver.waitFor(() -> table.getModel().getRowCount() > 0);
		// Stops the checker so that it does not keep polling after the test.
		panel.stopRefresh();
	}

	@Test
	void theCheckerRebuildsTheTableOnTheEventThread() throws Exception {
		AppSettings.applyDefaults();
		EventFixture.openEvent("patternpolling");
		CategoryInfo cat = EventFixture.category("Patterns U14", 10, 13, "m", "");
		PointListFrame[] frame = new PointListFrame[1];
		SwingDriver.onEdt(() -> frame[0] = new PointListFrame(cat, 1, new String[] { "Anton", "Bruno" }, new String[] { "Alt", "Bach" },
				null, 1, true, new String[] { "", "" }));
		ScoreTablePanel panel = SwingDriver.find(frame[0], ScoreTablePanel.class);
		// Passes the start and stop pair that ScorePanelTest needs to run and end this panel's
		// polling.
		ScorePanelTest.assertPolledOnEventThread(panel, panel::startRefresh, panel::stopRefresh);
	}

	private static JDialog dialog() {
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing() && !SwingDriver.findAll((JDialog) w, JTextField.class).isEmpty()
					&& !SwingDriver.findAll((JDialog) w, JOptionPane.class).isEmpty()) {
				return (JDialog) w;
			}
		}
		return null;
	}
}
