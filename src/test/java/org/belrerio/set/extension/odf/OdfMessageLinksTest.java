/*
 * Places the ODF messages panel in a bare frame, clicks one of its hyperlinks by its text, and
 * waits for the window that link opens. Each test first answers dialogs automatically, loads the
 * default settings, opens an event and points the ODF properties setting at an empty temporary
 * file. In the finally block it disposes the windows it opened and deletes its temporary files.
 * The two helpers scan every open window for a showing one of a given type.
 */
package org.belrerio.set.extension.odf;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.belrerio.set.N.validation.CommentTags;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.categoryimport.AthleteImportWindow;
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
		// Collects the texts of the dialogs that get answered, so a failed assertion shows them.
		List<String> messages = SwingDriver.answerDialogs();
		AppSettings.applyDefaults();
		EventFixture.openEvent("odflinks");
		File props = Files.createTempFile("odf", ".properties").toFile();
		JFrame frame = new JFrame();
		try {
			AppSettings.setSetOdfPropertiesFile(props.getAbsolutePath());
			SwingDriver.onEdt(() -> {
				frame.add(new OdfDtMessagesPane());
				frame.pack();
				frame.setVisible(true);
			});
			// The last link whose text is DT_RESULT wins. If none has that text, null is clicked.
			JXHyperlink result = null;
			for (JXHyperlink l : SwingDriver.findAll(frame.getContentPane(), JXHyperlink.class)) {
				if ("DT_RESULT".equals(l.getText())) {
					result = l;
				}
			}
			SwingDriver.click(result);
			// The match caller opens asynchronously, so the test polls until a MainWindow is
			// showing.
			SwingDriver.waitFor(() -> caller() != null);
			// the match caller with its list of bouts
			assertTrue(caller().getMatchPanel() != null, messages.toString());
		} finally {
			// Only the match caller and the test frame are disposed, and this runs on the event
			// thread.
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

	@Test
	void participImportKeepsTheEntryTotalAndLotOfAnEvent() throws Exception {
		SwingDriver.answerDialogs();
		AppSettings.applyDefaults();
		EventFixture.openEvent("odfpartic");
		File props = Files.createTempFile("odf", ".properties").toFile();
		File xml = Files.createTempFile("dt_partic", ".xml").toFile();
		// One participant whose registered event carries the entry total 180 and the lot 7.
		Files.write(xml.toPath(), ("<OdfBody><Competition><Participant Code=\"1\" GivenName=\"Anna\" FamilyName=\"Meier\""
				+ " Gender=\"W\" Organisation=\"GER\" BirthDate=\"2000-01-01\" MainFunctionId=\"AA01\">"
				+ "<Discipline Code=\"WLF\"><RegisteredEvent Event=\"WLFW49KG-------------\">"
				+ "<EventEntry Type=\"ENTRY\" Code=\"ENTRY_TOT\" Value=\"180\"/><EventEntry Type=\"ENTRY\" Code=\"LOT\" Value=\"7\"/>"
				+ "</RegisteredEvent></Discipline></Participant></Competition></OdfBody>").getBytes(StandardCharsets.UTF_8));
		JFrame frame = new JFrame();
		// Started before the click, so the folder chooser the import opens is answered with the
		// XML file. The thread is interrupted in the finally block.
		Thread chooser = SwingDriver.approveFolder(xml);
		try {
			AppSettings.setSetOdfPropertiesFile(props.getAbsolutePath());
			SwingDriver.onEdt(() -> {
				frame.add(new OdfDtMessagesPane());
				frame.pack();
				frame.setVisible(true);
			});
			for (JXHyperlink l : SwingDriver.findAll(frame.getContentPane(), JXHyperlink.class)) {
				if ("Import Athlete Entry (DT_PARTIC)".equals(l.getText())) {
					SwingDriver.click(l);
				}
			}
			SwingDriver.waitFor(() -> showing(AthleteImportWindow.class));
			// The import writes its CSV to temp/dt_partic_import.csv, relative to the working
			// folder. The file is read only after the import window is showing.
			String csv = new String(Files.readAllBytes(new File("temp/dt_partic_import.csv").toPath()), StandardCharsets.UTF_8);
			// Both values must appear wrapped in their CommentTags start and end markers. The CSV
			// text is the failure message.
			assertTrue(csv.contains(CommentTags.ENTRY_TOTAL_START + "180" + CommentTags.ENTRY_TOTAL_END)
					&& csv.contains(CommentTags.LOT_START + "7" + CommentTags.LOT_END), csv);
		} finally {
			chooser.interrupt();
			SwingDriver.onEdt(() -> {
				for (Window w : Window.getWindows()) {
					if (w instanceof AthleteImportWindow || w == frame) {
						w.dispose();
					}
				}
			});
			props.delete();
			xml.delete();
		}
	}

	/**
	 * True as soon as any window of the given type is showing.
	 */
	private static boolean showing(Class<?> type) {
		for (Window w : Window.getWindows()) {
			if (type.isInstance(w) && w.isShowing()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The first showing MainWindow, or null when there is none, which waitFor polls.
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
