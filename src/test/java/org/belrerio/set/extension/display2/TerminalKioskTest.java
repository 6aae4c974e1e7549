/*
 * Drives the kiosk end to end. A monitor row for one mat is stored, and the kiosk frame is built
 * on the Swing thread. The mat's button is then pressed with a synthetic mouse event, and the test
 * polls the open windows until an activity monitor shows that mat's message. The button helper
 * walks the whole component tree, so the button can sit in any nested panel. The finally block
 * closes the monitor it found and disposes the kiosk on the Swing thread, so no window from this
 * test outlives it.
 */
package org.belrerio.set.extension.display2;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.activitymonitor.ActivityMonitorWindow;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.ClientMonitorDao;
import org.belrerio.set.monitor.clientinfo.ClientInfo;
import org.junit.jupiter.api.Test;

class TerminalKioskTest {

	/**
	 * Depth-first search in component order: a matching CategoryButton is returned before the
	 * search descends into later siblings. The result is null when nothing in the tree matches.
	 * The text must not be null, because text.equals is called on it.
	 */
	private static CategoryButton button(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof CategoryButton && text.equals(((CategoryButton) child).getText())) {
				return (CategoryButton) child;
			}
			if (child instanceof Container) {
				CategoryButton b = button((Container) child, text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	@Test
	void aVisitorOpensTheLiveActivityOfAMatAtTheKiosk() throws Exception {
		AppSettings.applyDefaults();
		EventFixture.openEvent("kiosk");
		// The same string serves as the client's name and as the expected button text and
		// label-map key, so all three lookups agree.
		String mat = TerminalSettings.TATAMI_LABEL + " 1";
		ClientInfo client = new ClientInfo();
		client.setIp("127.0.0.1");
		client.setHost("mat1");
		client.setName(mat);
		client.setMatchId("");
		client.setMessage("<html><table><tr><td>ANNA MEIER - LI NA</td></tr></table></html>");
		ClientMonitorDao.insertMonitor(client, 10);

		// The one-element array lets the lambda store the frame built inside invokeAndWait, since
		// a captured local must be effectively final.
		TerminalFrame[] kiosk = new TerminalFrame[1];
		SwingUtilities.invokeAndWait(() -> kiosk[0] = new TerminalFrame());
		ActivityMonitorWindow monitor = null;
		try {
			// the mat reporting to the event has its button under "Live Activities"
			CategoryButton matButton = button(kiosk[0].getContentPane(), mat);
			assertNotNull(matButton);
			// A left-button press at (5, 5) inside the button is dispatched on the event thread,
			// as a real click would be.
			SwingUtilities.invokeAndWait(() -> matButton.dispatchEvent(new MouseEvent(matButton, MouseEvent.MOUSE_PRESSED,
					System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1)));

			String shown = "";
			// Polls at most 50 times with 100 ms sleeps, about five seconds, and stops early once
			// the text contains the name, because the monitor window opens and fills after the
			// press.
			for (int i = 0; i < 50 && !shown.contains("ANNA MEIER"); i++) {
				Thread.sleep(100);
				for (Window w : Window.getWindows()) {
					if (w instanceof ActivityMonitorWindow && w.isShowing()) {
						monitor = (ActivityMonitorWindow) w;
						// Keeps the last showing ActivityMonitorWindow, so the finally block can
						// close it even when the assertion fails.
						shown = monitor.getLabelMap().get(mat).getText();
					}
				}
			}
			// Passing shown as the message makes a failure print the text that was actually
			// displayed.
			assertTrue(shown.contains("ANNA MEIER - LI NA"), shown);
		} finally {
			if (monitor != null) {
				monitor.closeMonitor();
			}
			SwingUtilities.invokeAndWait(kiosk[0]::dispose);
		}
	}
}
