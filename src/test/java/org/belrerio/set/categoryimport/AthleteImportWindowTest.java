/*
 * Both tests write a semicolon-separated temp file, build AthleteImportWindow on the event thread
 * and call processFile directly. They then count rows in the club, name, entry and event-category
 * tables. The last argument of processFile chooses a check-only pass when true, which leaves the
 * names table empty, and a writing pass when false. The second test then opens NominationFrame and
 * waits until it lists both imported competitors.
 */
package org.belrerio.set.categoryimport;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.belrerio.set.accreditation2.NominationFrame;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/** A CSV file of entries brings clubs, athletes, categories and entries. */
class AthleteImportWindowTest {

	@Test
	void checkedLinesAreImportedAsEntries() throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent("csvimport");
		File csv = File.createTempFile("entries", ".csv");
		csv.deleteOnExit();
		// Two lines share club Dojo Nord and category Kumite U14, and the third has Dojo Sued and
		// Kata U14, which gives 2 clubs, 3 names, 3 entries and 2 event categories below.
		Files.write(csv.toPath(), ("Dojo Nord;DN;GER;Max;Muster;m;2017-06-01;Kumite U14;m;;;12;14\n"
				+ "Dojo Nord;DN;GER;Ben;Beispiel;m;2017-02-01;Kumite U14;m;;;12;14\n"
				+ "Dojo Sued;DS;GER;Eva;Example;f;2016-09-01;Kata U14;f;;;12;14\n").getBytes(StandardCharsets.UTF_8));

		AthleteImportWindow[] frame = new AthleteImportWindow[1];
		// opened on the event thread, as the import menu does
		SwingDriver.onEdt(() -> frame[0] = new AthleteImportWindow(csv.getPath(), ';', "Import"));
		AthleteImportWindow window = frame[0];
		// The check pass runs first and must store nothing.
		window.processFile(csv.getPath(), "UTF-8", true);
		assertEquals(0, EventFixture.count("SELECT nnr FROM names"), "the check writes nothing");
		window.processFile(csv.getPath(), "UTF-8", false);

		// Dojo Nord appears on two lines but is stored once.
		assertEquals(2, EventFixture.count("SELECT vereinnr FROM verein"));
		assertEquals(3, EventFixture.count("SELECT nnr FROM names"));
		assertEquals(3, EventFixture.count("SELECT nnr FROM nennungeneinzel WHERE vernr='" + EventData.getInstance().getNumber() + "'"));
		assertEquals(2, EventFixture.count("SELECT knr FROM veranstaltungkat WHERE vernr='" + EventData.getInstance().getNumber() + "'"));
		SwingDriver.onEdt(window::dispose);
	}

	@Test
	void importedEntriesAreListedInTheEntryList() throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent("csvimportlist");
		File csv = File.createTempFile("entries", ".csv");
		csv.deleteOnExit();
		Files.write(csv.toPath(), ("Dojo Nord;DN;GER;Max;Muster;m;2017-06-01;Kumite U14;m;;;12;14\n"
				+ "Dojo Sued;DS;GER;Eva;Example;f;2016-09-01;Kata U14;f;;;12;14\n").getBytes(StandardCharsets.UTF_8));
		AthleteImportWindow[] frame = new AthleteImportWindow[1];
		SwingDriver.onEdt(() -> frame[0] = new AthleteImportWindow(csv.getPath(), ';', "Import"));
		// Called from the test thread once the constructor has finished on the event thread.
		frame[0].processFile(csv.getPath(), "UTF-8", false);

		// the entry list (Reports › main.menu.nominations.report) shows every imported entry
		NominationFrame[] list = new NominationFrame[1];
		SwingDriver.onEdt(() -> list[0] = new NominationFrame());
		list[0].reloadData();
		// The list is polled until both entries of the file appear.
		SwingDriver.waitFor(() -> list[0].getCompetitorIds().size() == 2);
		SwingDriver.onEdt(list[0]::dispose);
	}
}
