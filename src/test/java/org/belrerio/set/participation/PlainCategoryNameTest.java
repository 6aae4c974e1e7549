/*
 * Checks the participation report for a category with a plain name, with no "|" separators. Two
 * male entries of one club are written to a temporary PDF, and the text that PDFBox extracts from
 * it must show the nation, the male entry count and a line for the category holding both entries.
 */
package org.belrerio.set.participation;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * The participation count of categories named in the program's own category window ("Men -60",
 * not a WT "discipline | division | name"): the category column is the whole name. The result
 * book starts with this report.
 */
class PlainCategoryNameTest {

	@Test
	void plainCategoryNameCounted() throws Exception {
		SwingDriver.answerDialogs();
		AppSettings.applyDefaults();
		EventFixture.openEvent("plaincategory");
		// The plain name is kept whole, so the category line expected below is "men -60: 2": the
		// same name in lower case, followed by its entry count.
		CategoryInfo men = EventFixture.category("Men -60", 18, 40, "m", "");
		Club club = EventFixture.club("Club A", "CA");
		RegistrationQueries.insertIndividualEntry(men, EventFixture.athlete("Alpha Anton", "2000-01-01", "m", club));
		RegistrationQueries.insertIndividualEntry(men, EventFixture.athlete("Beta Bernd", "2001-02-02", "m", club));

		File pdf = Files.createTempFile("participation", ".pdf").toFile();
		try {
			// The arguments match those of the multi-nation participation test, so all categories
			// of the event are counted.
			new ParticipationReport(EventData.getInstance().getNumber(), "", "", true, pdf.getAbsolutePath());
			String text;
			try (PDDocument doc = Loader.loadPDF(pdf)) {
				text = new PDFTextStripper().getText(doc);
			}
			// The club fixture was given only a name and a code, yet the report must name Germany,
			// so this check relies on EventFixture.club placing the club in Germany.
			assertTrue(text.contains("country: Germany") && text.contains("maleentries: 2"), text);
			assertTrue(text.contains("men -60: 2"), text);
		} finally {
			// The file is removed in finally, so it goes even when an assertion fails.
			pdf.delete();
		}
	}
}
