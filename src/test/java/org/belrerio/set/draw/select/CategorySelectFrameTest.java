/*
 * Runs the category picker with different codes and checks what each produces. The ITF places
 * links give a results.xml that lists only places 1 to 3 of the chosen category. Code 91 gives
 * medal counts for the chosen categories only. Code 78 writes a category's draw as an XML file
 * under xml/. Each GUI test is skipped without a display. Windows are found by polling the JVM's
 * window list. The cleanup disposes every window and removes only the files and folders that a
 * test created.
 */
package org.belrerio.set.draw.select;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.output.FormatOptionDialog;
import org.belrerio.set.taskpanes.ITFSettingsPane;
import org.belrerio.set.taskpanes.ItfLinksPane;
import org.belrerio.set.wizard.SwingDriver;
import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

/**
 * The ITF result list links "1., 2., 3. Places" (settings, ITF Mode tab) open the category picker
 * with code 72 (ITF Poland) or 77 (ITF); OK and then OK in the format dialog give the result list
 * of the chosen categories with places 1 to 3 only.
 */
class CategorySelectFrameTest {

	/**
	 * The xml and out folders are relative to the working directory.
	 */
	private final File xmlDir = new File("xml");
	private final File outDir = new File("out");
	/**
	 * Whether each folder existed is recorded when the test instance is created, so the cleanup
	 * deletes only folders the test made.
	 */
	private final boolean hadXml = xmlDir.exists();
	private final boolean hadOut = outDir.exists();
	/**
	 * The out folder's existing files are listed up front, so the cleanup deletes only new files.
	 */
	private final List<String> outBefore = outDir.exists() ? Arrays.asList(outDir.list()) : new ArrayList<String>();

	@Test
	void itfPolandPlacesList() throws Exception {
		// The male places 1, 2, 3, 3, 5 give a list without the 5. The female category is not
		// chosen, so it is left out too.
		assertEquals("[1, 2, 3, 3]", placesListFrom(ItfLinksPane::new, "itfpoland"));
	}

	@Test
	void itfPlacesList() throws Exception {
		assertEquals("[1, 2, 3, 3]", placesListFrom(ITFSettingsPane::new, "itf"));
	}

	/**
	 * Tools › number of medals (code 91): the medals the entries of the chosen categories need,
	 * the other categories left out (5 entries: 1/1/2, 3 entries: 1/1/1).
	 */
	@Test
	void numberOfMedalsOfChosenCategories() throws Exception {
		// Without a display the test is skipped rather than failed.
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (xvfb-run)");
		SwingDriver.answerDialogs();
		AppSettings.applyDefaults();
		EventFixture.openEvent("medalcount");
		// Entries per category, in the same order as the names below.
		int[] entries = { 5, 3, 4 };
		String[] cats = { "Kumite -60", "Kumite -70", "Kumite -80" };
		for (int c = 0; c < cats.length; c++) {
			CategoryInfo cat = EventFixture.category(cats[c], 18, 35, "m", "");
			for (int i = 0; i < entries[c]; i++) {
				// Names such as "KarlA -60" come from substring(8) of "Kumite -60". Each entry
				// gets its own club, for example "Dojo 00".
				entry(cat, "Karl" + (char) ('A' + i) + " " + cats[c].substring(8), "m", EventFixture.club("Dojo " + c + i, "D" + c + i));
			}
		}
		// The picker is built on the event thread and the call waits for it, as the menu item
		// would.
		SwingUtilities.invokeAndWait(() -> new CategorySelectFrame(91)); // as the Tools item does
		CategorySelectFrame picker = waitForWindow(CategorySelectFrame.class);
		SwingUtilities.invokeAndWait(() -> {
			picker.selectCategory("Kumite -60");
			picker.selectCategory("Kumite -70");
		});
		// OK is posted without waiting, so this thread can go on to wait for the medals window.
		SwingUtilities.invokeLater(picker::clickOk);
		org.belrerio.set.output.NumberOfMedalsFrame medals = waitForWindow(org.belrerio.set.output.NumberOfMedalsFrame.class);
		String translate = org.belrerio.set.i18n2.Translator.translate("medals.numberof.get");
		// The button's label is the translated "get" text followed by the translated "all" text in
		// parentheses.
		SwingDriver.click(SwingDriver.button(medals, translate + " (" + org.belrerio.set.i18n2.Translator.translate("report.nom.all") + ")"));
		// Only -60 (5 entries: 1/1/2) and -70 (3 entries: 1/1/1) are chosen. That gives gold
		// 1+1=2, silver 1+1=2 and bronze 2+1=3.
		String total = org.belrerio.set.i18n2.Translator.translate("medals.gold") + ": 2 " + org.belrerio.set.i18n2.Translator.translate("medals.silver")
				+ ": 2 " + org.belrerio.set.i18n2.Translator.translate("medals.bronze") + ": 3";
		// The totals appear asynchronously, so the test polls until some label shows exactly this
		// text.
		SwingDriver.waitFor(() -> SwingDriver.findAll(medals.getContentPane(), javax.swing.JLabel.class).stream()
				.anyMatch(l -> total.equals(l.getText())));
	}

	/** "Generate Draws as XML" (code 78, ST - TCP/UDP Interface pane): the chosen category's draw in xml/. */
	@Test
	void drawsAsXmlFiles() throws Exception {
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (xvfb-run)");
		SwingDriver.answerDialogs();
		AppSettings.applyDefaults();
		EventFixture.openEvent("drawxml");
		CategoryInfo cat = EventFixture.category("Men -60", 18, 40, "m", "");
		Club club = EventFixture.club("Club A", "CA");
		for (String name : new String[] { "Alpha Anton", "Beta Bernd", "Gamma Carl" }) {
			entry(cat, name, "m", club);
		}
		// Records a draw of the three entrants for the category, so code 78 has a draw to write.
		org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawRecorder.insertIndividuals(new String[] { "Alpha", "Beta", "Gamma" },
				new String[] { "Anton (CA)", "Bernd (CA)", "Carl (CA)" }, cat, "1", new ArrayList<String>(), new ArrayList<String>());
		SwingUtilities.invokeAndWait(() -> new CategorySelectFrame(78));
		CategorySelectFrame picker = waitForWindow(CategorySelectFrame.class);
		SwingUtilities.invokeAndWait(() -> picker.selectCategory("Men -60"));
		SwingUtilities.invokeLater(picker::clickOk);
		// The expected file name is "draw_" plus the category name with the space turned into an
		// underscore.
		File xml = new File(xmlDir, "draw_Men_-60.xml");
		SwingDriver.waitFor(xml::exists);
		try {
			String text = new String(java.nio.file.Files.readAllBytes(xml.toPath()), "UTF-8");
			// Names appear in upper case in the file. The full text is the failure message.
			org.junit.jupiter.api.Assertions.assertTrue(text.contains("ALPHA ANTON") && text.contains("GAMMA CARL"), text);
		} finally {
			// The file is deleted even if the check fails.
			xml.delete();
		}
	}

	/** Places in the result list that the pane's places link writes for "Pattern Male". */
	private String placesListFrom(Supplier<JXTaskPane> paneType, String dbName) throws Exception {
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (xvfb-run)");
		// The texts of the answered dialogs are kept, to serve as the failure message if a
		// category check fails.
		List<String> messages = SwingDriver.answerDialogs();
		AppSettings.applyDefaults();
		EventFixture.openEvent(dbName);
		CategoryInfo male = EventFixture.category("Pattern Male", 18, 35, "m", "");
		CategoryInfo female = EventFixture.category("Pattern Female", 18, 35, "f", "");
		Club club = EventFixture.club("Dojo Nord", "DN");
		int[] places = { 1, 2, 3, 3, 5 };
		for (int i = 0; i < places.length; i++) {
			// Each male entry is stored with the same value for both place arguments.
			ResultQueries.insertResult(male, entry(male, "Male" + (char) ('A' + i) + " Tom", "m", club), places[i], places[i]);
		}
		ResultQueries.insertResult(female, entry(female, "Female Eva", "f", club), 1, 1);
		MainFrame.getInstance().setResultType(1000000000);

		// A plain frame hosts the task pane so that its links are shown and can be clicked.
		JFrame frame = new JFrame();
		SwingDriver.onEdt(() -> {
			frame.add(paneType.get());
			frame.pack();
			frame.setVisible(true);
		});
		JXHyperlink placesLink = null;
		// The loop does not stop at a match, so the last link ending with the places text is used.
		for (JXHyperlink link : SwingDriver.findAll(frame.getContentPane(), JXHyperlink.class)) {
			if (link.getText().endsWith("1., 2., 3. Places")) {
				placesLink = link;
			}
		}
		SwingDriver.click(placesLink);
		CategorySelectFrame picker = waitForWindow(CategorySelectFrame.class);
		SwingDriver.onEdt(() -> picker.selectCategory("Pattern Male"));
		// OK is posted without waiting, so this thread can wait for the format dialog.
		SwingUtilities.invokeLater(picker::clickOk);
		FormatOptionDialog format = waitForWindow(FormatOptionDialog.class);
		// preview is preselected
		SwingDriver.click(SwingDriver.button(format, org.belrerio.set.i18n2.Translator.translate("event.button.ok")));
		// The list is read only after the format dialog has gone, by which point results.xml is
		// expected to exist.
		SwingDriver.waitFor(() -> !format.isDisplayable());

		List<String> listed = new ArrayList<String>();
		Element results = new SAXBuilder().build(new File(xmlDir, "results.xml")).getRootElement().getChild("Results");
		// Each result must belong to "Pattern Male", and its place is collected in document order.
		for (Object o : results.getChildren("Result")) {
			Element result = (Element) o;
			assertEquals("Pattern Male", result.getChildText("Category"), messages.toString());
			listed.add(result.getChildText("Place"));
		}
		// The list's string form, for example "[1, 2, 3, 3]", is what the tests compare.
		return listed.toString();
	}

	/**
	 * Creates the athlete in the category's age range and enters them, returning the athlete for
	 * result rows.
	 */
	private static Athlete entry(CategoryInfo cat, String name, String sex, Club club) {
		Athlete ath = EventFixture.athlete(name, "1999-06-01", sex, club);
		RegistrationQueries.insertIndividualEntry(cat, ath);
		return ath;
	}

	/**
	 * Polls until a showing window of the given type exists and returns the first one found. The
	 * list passes it out of the lambda.
	 */
	private static <T extends Window> T waitForWindow(Class<T> type) throws Exception {
		List<T> found = new ArrayList<T>();
		SwingDriver.waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) {
					found.add(type.cast(w));
					return true;
				}
			}
			return false;
		});
		return found.get(0);
	}

	@AfterEach
	void cleanUp() throws Exception {
		// Every window the JVM still holds is disposed on the event thread, including hidden ones.
		for (Window w : Window.getWindows()) {
			SwingUtilities.invokeAndWait(w::dispose);
		}
		// results.xml is removed after each test so that no later test reads an old list.
		new File(xmlDir, "results.xml").delete();
		if (outDir.exists()) {
			for (String f : outDir.list()) {
				if (!outBefore.contains(f)) {
					new File(outDir, f).delete();
				}
			}
		}
		// File.delete removes a folder only when it is empty, so a folder that still holds files
		// stays.
		if (!hadXml) xmlDir.delete();
		if (!hadOut) outDir.delete();
	}
}
