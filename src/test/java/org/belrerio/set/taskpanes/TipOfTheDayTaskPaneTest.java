/*
 * Builds the tip-of-the-day task pane on the event thread, clicks its link, waits for the tip
 * dialog to show and disposes it.
 */
package org.belrerio.set.taskpanes;

import java.awt.Window;

import javax.swing.JDialog;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.wizard.SwingDriver;
import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTipOfTheDay;
import org.junit.jupiter.api.Test;

/** The task pane's "Tip Of The day" link opens the tip-of-the-day dialog. */
class TipOfTheDayTaskPaneTest {

	/**
	 * The pane opens the dialog itself, so the test searches all windows. This returns null until
	 * one is showing, which is what waitFor polls for.
	 */
	private static JDialog tipDialog() {
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing() && !SwingDriver.findAll((JDialog) w, JXTipOfTheDay.class).isEmpty()) {
				return (JDialog) w;
			}
		}
		return null;
	}

	@Test
	void theLinkOpensTheTipOfTheDay() throws Exception {
		AppSettings.applyDefaults();
		TipOfTheDayTaskPane[] pane = new TipOfTheDayTaskPane[1];
		SwingDriver.onEdt(() -> pane[0] = new TipOfTheDayTaskPane(new JXHyperlink()));
		SwingDriver.click(SwingDriver.button(pane[0], "Tip Of The day"));
		SwingDriver.waitFor(() -> tipDialog() != null);
		SwingDriver.onEdt(() -> tipDialog().dispose());
	}
}
