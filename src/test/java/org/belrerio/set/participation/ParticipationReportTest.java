package org.belrerio.set.participation;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * The participation count (a report of the Pentaho report base) lists every nation with
 * its female, male and total entries and the entries of each category, written as PDF.
 */
class ParticipationReportTest {

	@Test
	void entriesCountedPerNation() throws Exception {
		List<String> messages = SwingDriver.answerDialogs();
		AppSettings.applyDefaults();
		EventFixture.openEvent("participation");
		// the WT entry import names categories "discipline | division | name"
		CategoryInfo kumite = EventFixture.category("Kyorugi | Senior | Male -58kg", 18, 35, "m", "");
		CategoryInfo poomsae = EventFixture.category("Poomsae | Senior | Female", 18, 35, "f", "");
		Club nord = EventFixture.club("Dojo Nord", "DN");
		Country austria = new Country();
		austria.setDescription("Austria");
		austria.setShortName("AUT");
		NationDao.insertNation(austria);
		// The Austrian club is built by hand, so it belongs to a nation other than the one Dojo
		// Nord gets (Germany in the report).
		Club wien = new Club();
		wien.setName("Karate Wien(KW)");
		wien.setNationId(NationDao.findNationByName("Austria").getId());
		ClubQueries.insertClub(wien);
		// The club is read back as stored before entries are made for it.
		wien = ClubQueries.findClubByName("Karate Wien(KW)");
		RegistrationQueries.insertIndividualEntry(kumite, EventFixture.athlete("Adam Anton", "1999-06-01", "m", nord));
		RegistrationQueries.insertIndividualEntry(kumite, EventFixture.athlete("Bauer Bert", "1999-06-01", "m", nord));
		RegistrationQueries.insertIndividualEntry(poomsae, EventFixture.athlete("Ernst Eva", "1999-06-01", "f", nord));
		RegistrationQueries.insertIndividualEntry(kumite, EventFixture.athlete("Cron Carl", "1999-06-01", "m", wien));

		// A temporary target, deleted in finally even if an assertion fails.
		File pdf = Files.createTempFile("participation", ".pdf").toFile();
		try {
			// the category selection is confirmed with nothing selected: all categories
			new ParticipationReport(EventData.getInstance().getNumber(), "", "", true, pdf.getAbsolutePath());
			String text;
			try (PDDocument doc = Loader.loadPDF(pdf)) {
				text = new PDFTextStripper().getText(doc);
			}
			// per nation: code, name, female, male, total entries, athletes, then the categories
			assertTrue(text.replaceAll("\\s+", " ").contains("AUT Austria 0 1 1 1"), text + messages);
			// Germany has Eva (female) and Adam and Bert (male): 1, 2, then 3 entries by 3
			// athletes.
			assertTrue(text.replaceAll("\\s+", " ").contains("GER Germany 1 2 3 3"), text);
			// the totals of the event
			assertTrue(text.contains("sumfem: 1") && text.contains("summale: 3") && text.contains("sumtot: 4"), text);
		} finally {
			pdf.delete();
		}
	}
}
