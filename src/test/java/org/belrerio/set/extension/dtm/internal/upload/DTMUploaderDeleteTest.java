/*
 * Runs the DTM delete task on its own thread and answers "No" to its question dialog, then waits
 * until the showing progress window has its default cursor back, which is taken as the sign that
 * the window is finished.
 */
package org.belrerio.set.extension.dtm.internal.upload;

import java.awt.Cursor;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/** Declining the delete question finishes the progress window. */
class DTMUploaderDeleteTest {

	@Test
	void decliningTheDeleteFinishesTheProgressWindow() throws Exception {
		DTMUploaderDelete[] delete = new DTMUploaderDelete[1];
		// Constructed on the event thread, while run below executes on a separate thread.
		SwingDriver.onEdt(() -> delete[0] = new DTMUploaderDelete());
		Thread run = new Thread(delete[0]);
		run.start();
		ProgressDialog[] info = new ProgressDialog[1];
		try {
			SwingDriver.waitFor(() -> {
				// Each poll queues another answer, so the question is answered whenever it
				// appears, until the task thread ends.
				SwingUtilities.invokeLater(DTMUploaderDeleteTest::answerNo);
				return !run.isAlive();
			});
			SwingDriver.onEdt(() -> {
				for (Window w : Window.getWindows()) {
					if (w instanceof ProgressDialog && w.isShowing()) {
						info[0] = (ProgressDialog) w;
					}
				}
			});
			// The cursor only returns to default once the progress window is finished.
			SwingDriver.waitFor(() -> info[0].getCursor().getType() == Cursor.DEFAULT_CURSOR);
		} finally {
			SwingDriver.onEdt(() -> {
				if (info[0] != null) {
					info[0].dispose();
				}
			});
		}
	}

	/**
	 * Setting NO_OPTION on an option pane's value closes its dialog with a "No" answer; every
	 * showing JDialog is checked.
	 */
	private static void answerNo() {
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing()) {
				for (JOptionPane pane : SwingDriver.findAll(((JDialog) w).getContentPane(), JOptionPane.class)) {
					pane.setValue(JOptionPane.NO_OPTION);
				}
			}
		}
	}
}
