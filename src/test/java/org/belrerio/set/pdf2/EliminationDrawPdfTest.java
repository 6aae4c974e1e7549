/*
 * Prints drawn elimination pools into one PDF for the event and reads its text back with PDFBox.
 * The first test stores a four-athlete draw and expects the category, the event name and every
 * full athlete name. The second selects a category without a draw ahead of a drawn one and expects
 * the drawn category still to be printed. Both tests print into a fresh temporary directory and
 * open the PDF by a file name built from the event name.
 */
package org.belrerio.set.pdf2;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawPrinter;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawRecorder;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * A drawn elimination pool printed to PDF (one file for the event): the bracket sheet
 * with the category, the event and the drawn names in their first-round places.
 */
class EliminationDrawPdfTest {

	@Test
	void drawnPoolPrintedAsPdf() throws Exception {
		List<String> messages = SwingDriver.answerDialogs();
		AppSettings.applyDefaults();
		EventFixture.openEvent("drawpdf");
		CategoryInfo cat = EventFixture.category("Kumite -60kg", 18, 35, "m", "");
		Club nord = EventFixture.club("Dojo Nord", "DN");
		// The draw below splits each name into its first word and the rest plus the club code in
		// parentheses, e.g. "Adam" and "Anton (DN)". The assertions look for the full names joined
		// again.
		String[] names = { "Adam Anton", "Bauer Bert", "Cron Carl", "Dorn Dirk" };
		for (String name : names) {
			RegistrationQueries.insertIndividualEntry(cat, EventFixture.athlete(name, "1999-06-01", "m", nord));
		}
		// the pool as the draw window stores it
		DrawRecorder.insertIndividuals(new String[] { "Adam", "Bauer", "Cron", "Dorn" },
				new String[] { "Anton (DN)", "Bert (DN)", "Carl (DN)", "Dirk (DN)" }, cat, "1", new ArrayList<String>(),
				new ArrayList<String>());
		// printDraws takes a folder, not a file, so an empty temporary directory keeps the output
		// apart from any other file.
		File dir = Files.createTempDirectory("draws").toFile();
		// The test expects the file name to be the event name with its space replaced by an
		// underscore, followed by "_draws.pdf". If the printer names the file otherwise, loadPDF
		// fails.
		File pdf = new File(dir, "Open_Cup_draws.pdf");
		try {
			// Categories are selected by their names, so the string must match the name given to
			// EventFixture.category exactly.
			DrawPrinter.printDraws("Open Cup", 8, new String[] { "Kumite -60kg" }, "", true, dir.getAbsolutePath(), true);
			String text;
			try (PDDocument doc = Loader.loadPDF(pdf)) {
				text = new PDFTextStripper().getText(doc);
			}
			// The collected dialog messages are appended to the failure text, so an error shown
			// during printing becomes visible.
			assertTrue(text.contains("Kumite -60kg") && text.contains("Open Cup"), text + messages);
			for (String name : names) {
				assertTrue(text.contains(name), name + " in " + text);
			}
		} finally {
			// The PDF is deleted before the directory, because File.delete does not remove a
			// directory that is not empty.
			pdf.delete();
			dir.delete();
		}
	}

	/** A chosen category with no draw yet does not stop the print of the categories after it. */
	@Test
	void categoryWithoutDrawIsPassedOver() throws Exception {
		List<String> messages = SwingDriver.answerDialogs();
		AppSettings.applyDefaults();
		EventFixture.openEvent("drawpdfundrawn");
		// This category has no entries and no draw, and it comes first in the selection below, so
		// printing has to pass over it to reach the drawn one.
		EventFixture.category("Kumite -55kg", 18, 35, "m", "");
		CategoryInfo cat = EventFixture.category("Kumite -60kg", 18, 35, "m", "");
		Club nord = EventFixture.club("Dojo Nord", "DN");
		for (String name : new String[] { "Adam Anton", "Bauer Bert" }) {
			RegistrationQueries.insertIndividualEntry(cat, EventFixture.athlete(name, "1999-06-01", "m", nord));
		}
		DrawRecorder.insertIndividuals(new String[] { "Adam", "Bauer" }, new String[] { "Anton (DN)", "Bert (DN)" }, cat,
				"1", new ArrayList<String>(), new ArrayList<String>());
		File dir = Files.createTempDirectory("draws").toFile();
		File pdf = new File(dir, "Open_Cup_draws.pdf");
		try {
			DrawPrinter.printDraws("Open Cup", 8, new String[] { "Kumite -55kg", "Kumite -60kg" }, "", true,
					dir.getAbsolutePath(), true);
			String text;
			try (PDDocument doc = Loader.loadPDF(pdf)) {
				text = new PDFTextStripper().getText(doc);
			}
			// Only the later, drawn category is checked; the passed-over category may or may not
			// appear.
			assertTrue(text.contains("Kumite -60kg") && text.contains("Adam Anton"), text + messages);
		} finally {
			pdf.delete();
			dir.delete();
		}
	}
}
