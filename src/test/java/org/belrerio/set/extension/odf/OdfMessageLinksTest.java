package org.belrerio.set.extension.odf;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.labels.MainWindow;
import org.belrerio.set.ui.panels.OdfDtMessagesPane;
import org.belrerio.set.wizard.SwingDriver;
import org.jdesktop.swingx.JXHyperlink;
import org.junit.jupiter.api.Test;

/**
 * The ODF panel's DT_RESULT link opens the match caller, whose ODF buttons send the
 * result messages of the called bouts.
 */
class OdfMessageLinksTest {

	@Test
	void resultLinkOpensTheMatchCaller() throws Exception {
		List<String> messages = SwingDriver.answerDialogs();
		AppSettings.applyDefaults();
		EventFixture.openEvent("odflinks");
		File props = Files.createTempFile("odf", ".properties").toFile();
		JFrame frame = new JFrame();
		try {
			// The pane is given an empty ODF properties file.
			AppSettings.setSetOdfPropertiesFile(props.getAbsolutePath());
			SwingDriver.onEdt(() -> {
				frame.add(new OdfDtMessagesPane());
				frame.pack();
				frame.setVisible(true);
			});
			JXHyperlink result = null;
			// The link is found by its text; if there are several, the last one is taken.
			for (JXHyperlink l : SwingDriver.findAll(frame.getContentPane(), JXHyperlink.class)) {
				if ("DT_RESULT".equals(l.getText())) {
					result = l;
				}
			}
			SwingDriver.click(result);
			// The caller opens after the click, so the test polls for a showing MainWindow.
			SwingDriver.waitFor(() -> caller() != null);
			// the match caller with its list of bouts
			assertTrue(caller().getMatchPanel() != null, messages.toString());
		} finally {
			// The caller and the test frame are disposed even when the assertion fails, so no
			// windows stay open for later tests.
			SwingDriver.onEdt(() -> {
				for (Window w : Window.getWindows()) {
					if (w instanceof MainWindow || w == frame) {
						w.dispose();
					}
				}
			});
			props.delete();
		}
	}

	/**
	 * The first showing MainWindow, or null while none is shown.
	 */
	private static MainWindow caller() {
		for (Window w : Window.getWindows()) {
			if (w instanceof MainWindow && w.isShowing()) {
				return (MainWindow) w;
			}
		}
		return null;
	}
}
