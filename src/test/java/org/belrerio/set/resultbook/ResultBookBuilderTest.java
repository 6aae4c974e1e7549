package org.belrerio.set.resultbook;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawRecorder;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The result book (nation view, default chapters) is one PDF: title page, table of
 * contents, entries, statistics, each drawn category's section with its results, the official results
 * and the medal standing, built from the event's data.
 */
class ResultBookBuilderTest {

	/**
	 * The program writes results.xml and medals.xml here, relative to the working directory.
	 */
	private final File xmlDir = new File("xml");
	/**
	 * Noted before the test, so the cleanup removes the folder only when the test created it.
	 */
	private final boolean hadXml = xmlDir.exists();

	@Test
	void resultBookOfTheEvent() throws Exception {
		// The texts of the answered dialogs serve as the failure message below.
		List<String> messages = SwingDriver.answerDialogs();
		AppSettings.applyDefaults();
		EventFixture.openEvent("resultbook");
		CategoryInfo kumite = EventFixture.category("Kyorugi | Senior | Male -58kg", 18, 35, "m", "");
		Club nord = EventFixture.club("Dojo Nord", "DN");
		String[] men = { "Adam Anton", "Bauer Bert", "Cron Carl" };
		for (int i = 0; i < men.length; i++) {
			Athlete ath = EventFixture.athlete(men[i], "1999-06-01", "m", nord);
			RegistrationQueries.insertIndividualEntry(kumite, ath);
			// Places 1, 2, 3 in list order, so the first athlete is first and the third is third.
			ResultQueries.insertResult(kumite, ath, i + 1, i + 1);
		}
		// the drawn pool, as the draw window stores it
		DrawRecorder.insertIndividuals(new String[] { "Adam", "Bauer", "Cron" },
				new String[] { "Anton (DN)", "Bert (DN)", "Carl (DN)" }, kumite, "1", new ArrayList<String>(), new ArrayList<String>());
		File dir = Files.createTempDirectory("resultbook").toFile();
		// Answers the folder chooser with dir; interrupted once the build is over.
		Thread chooser = SwingDriver.approveFolder(dir);

		try {
			// the chapter list is confirmed as offered; the book is built in the background
			SwingUtilities.invokeAndWait(() -> ResultBookBuilder.createResultBook(ResultBookBuilder.MODE_NATION));
			// done when the merged book is the only file left (the parts are removed after merging)
			for (int i = 0; i < 600 && !finished(dir); i++) {
				Thread.sleep(100);
			}
		} finally {
			chooser.interrupt();
		}

		File[] books = dir.listFiles();
		// One file only: the merged book, with the parts already removed.
		assertEquals(1, books.length, messages.toString());
		assertTrue(books[0].getName().startsWith("ResultBook_"), books[0].getName());
		String text;
		try (PDDocument doc = Loader.loadPDF(books[0])) {
			text = new PDFTextStripper().getText(doc);
		}
		for (String chapter : new String[] { "TABLE OF CONTENTS", "NUMBER OF ENTRIES", "ENTRYLIST", "STATISTICS",
				"KYORUGI | SENIOR | MALE -58KG", "OFFICIAL RESULTS", "MEDAL STANDING" }) {
			assertTrue(text.contains(chapter), chapter + " in " + text);
		}
		// Whitespace is collapsed, since the extracted text may break table cells over lines.
		assertTrue(text.replaceAll("\\s+", " ").contains("1 Adam Anton GER"), text);
		assertTrue(text.replaceAll("\\s+", " ").contains("3 Cron Carl GER"), text);
		books[0].delete();
		dir.delete();
	}

	/**
	 * listFiles gives null when dir is not a readable folder, which counts as not finished.
	 */
	private static boolean finished(File dir) {
		File[] files = dir.listFiles();
		return files != null && files.length == 1 && files[0].getName().startsWith("ResultBook_");
	}

	@AfterEach
	void removeOutputs() {
		new File(xmlDir, "results.xml").delete();
		new File(xmlDir, "medals.xml").delete();
		// delete removes only an empty folder, so other files already in it stay.
		if (!hadXml) xmlDir.delete();
	}
}
