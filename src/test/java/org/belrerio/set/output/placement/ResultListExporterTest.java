/*
 * Builds an event with two categories and three placed athletes, then produces the result list in
 * several forms. It writes results.xml, renders it through results.xsl into a PDF whose extracted
 * text is checked, and exports the CSV whose lines are checked one by one. A second test feeds an
 * owlcms JSON export into the result list and checks that tied athletes both appear. Cleanup
 * deletes the files written, and the xml and out directories too if the test created them.
 */
package org.belrerio.set.output.placement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.export2.PdfRenderer;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.wizard.SwingDriver;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The result list of an event (all places) is written as results.xml, printed as PDF with
 * results.xsl and exported as CSV, one line a placed competitor, categories in name order.
 */
class ResultListExporterTest {

	/**
	 * Output directories are relative to the working directory; the flags below record whether
	 * they already existed.
	 */
	private final File xmlDir = new File("xml");
	private final File outDir = new File("out");
	private final boolean hadXml = xmlDir.exists();
	private final boolean hadOut = outDir.exists();

	@Test
	void resultListAsPdfAndCsv() throws Exception {
		List<String> messages = SwingDriver.answerDialogs();
		// first start: every setting has its default (MainFrame.main does the same)
		AppSettings.applyDefaults();
		EventFixture.openEvent("resultlist");
		CategoryInfo kumite = EventFixture.category("Kumite -60kg", 18, 35, "m", "");
		CategoryInfo kata = EventFixture.category("Kata Female", 18, 35, "f", "");
		Club nord = EventFixture.club("Dojo Nord", "DN");
		Club sued = EventFixture.club("Karate Sued", "KS");
		Athlete anton = entry(kumite, "Adam Anton", "m", nord);
		Athlete bert = entry(kumite, "Bauer Bert", "m", sued);
		Athlete eva = entry(kata, "Ernst Eva", "f", sued);
		// Bert is given place 1 although Anton was registered first, so the order of the output
		// follows place, not registration.
		ResultQueries.insertResult(kumite, bert, 1, 1);
		ResultQueries.insertResult(kumite, anton, 2, 2);
		ResultQueries.insertResult(kata, eva, 1, 1);

		// "all places", as the format dialog sets it
		MainFrame.getInstance().setResultType(1000000000);
		// Writes xml/results.xml, which the renderer reads next.
		ResultListExporter.createResultList(false, false);
		// Renders results.xml with results.xsl into out/results.pdf, which is opened below.
		PdfRenderer.convert("results.xml", "results.xsl", "", "results", false, false, null, false);
		String pdf;
		// try-with-resources closes the PDF before the CSV export runs.
		try (PDDocument doc = Loader.loadPDF(new File(outDir, "results.pdf"))) {
			pdf = new PDFTextStripper().getText(doc);
		}
		// Kata Female comes before Kumite -60kg because categories are sorted by name; their
		// creation order is the reverse.
		assertTrue(pdf.indexOf("Kata Female") < pdf.indexOf("Kumite -60kg"), pdf);
		assertTrue(pdf.indexOf("Bauer Bert") < pdf.indexOf("Adam Anton"), pdf);
		assertTrue(pdf.contains("KARATE SUED"), pdf);

		ResultListExporter.exportCsvResults();
		List<String> csv = Files.readAllLines(new File(outDir, "results.csv").toPath(), StandardCharsets.UTF_8);
		assertEquals("Category;Place;Name;Firstname;Lastname;Club;Nation;Nation_Short;Points", csv.get(0), messages.toString());
		// A header plus one line for each of the three placed athletes.
		assertEquals(4, csv.size(), csv.toString());
		// The name Ernst Eva is split into Firstname Eva and Lastname Ernst; the nation columns
		// come from the club the fixture created.
		assertTrue(csv.get(1).startsWith("Kata Female;1;Ernst Eva;Eva;Ernst;KARATE SUED;Germany;GER;"), csv.get(1));
		assertTrue(csv.get(2).startsWith("Kumite -60kg;1;Bauer Bert;"), csv.get(2));
		assertTrue(csv.get(3).startsWith("Kumite -60kg;2;Adam Anton;"), csv.get(3));
	}

	/** The result list from an owlcms JSON export: two athletes sharing a rank in a category are both listed. */
	@Test
	void athletesSharingARankAreAllListed() throws Exception {
		SwingDriver.answerDialogs();
		AppSettings.applyDefaults();
		EventFixture.openEvent("owlcmsresults");
		// One age group holds category 7 (W55, female). Each athlete's participation points to
		// category 7 with a totalRank: Berg and Holm share rank 3, and Lund has rank 1.
		JSONObject owlcms = new JSONObject()
				.put("ageGroups", new JSONArray().put(new JSONObject().put("categories",
						new JSONArray().put(new JSONObject().put("id", 7).put("name", "W55").put("gender", "F")))))
				.put("athletes", new JSONArray()
						.put(lifter("Berg", "Anna", 3))
						.put(lifter("Holm", "Eva", 3))
						.put(lifter("Lund", "Ida", 1)));
		// This path writes the same xml/results.xml as the event export, so the same cleanup
		// covers it.
		ResultListExporter.exportOwlcmsResults(owlcms);
		String xml = Files.readString(new File(xmlDir, "results.xml").toPath(), StandardCharsets.UTF_8);
		assertTrue(xml.contains("Berg Anna"), xml);
		assertTrue(xml.contains("Holm Eva"), xml);
		// Lund, at rank 1, must come before Berg, at rank 3, even though Lund was added to the
		// JSON last.
		assertTrue(xml.indexOf("Lund Ida") < xml.indexOf("Berg Anna"), xml);
	}

	/**
	 * Builds one lifter whose birth date is given as year, month and day and whose only
	 * participation is in category 7 with the given rank.
	 */
	private static JSONObject lifter(String last, String first, int rank) {
		return new JSONObject().put("lastName", last).put("firstName", first)
				.put("fullBirthDate", new JSONArray().put(1990).put(3).put(7)).put("bodyWeight", 54.5)
				.put("club", "Sundsvall").put("membership", "").put("total", 150)
				.put("participations", new JSONArray().put(new JSONObject().put("totalRank", rank).put("category", 7)));
	}

	/**
	 * Creates an athlete with a fixed birth date and registers them in the category; no result is
	 * written here.
	 */
	private static Athlete entry(CategoryInfo cat, String name, String sex, Club club) {
		Athlete ath = EventFixture.athlete(name, "1999-06-01", sex, club);
		RegistrationQueries.insertIndividualEntry(cat, ath);
		return ath;
	}

	@AfterEach
	void removeOutputs() {
		// Deletes each output file; a file that was never written is simply not deleted.
		for (String f : new String[] { "xml/results.xml", "out/results.pdf", "out/results.csv" }) {
			new File(f).delete();
		}
		if (!hadXml) xmlDir.delete();
		if (!hadOut) outDir.delete();
	}
}
