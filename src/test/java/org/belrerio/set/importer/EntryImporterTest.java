/*
 * Each test opens its own event, writes a semicolon-separated file into the temp folder, runs
 * importEntries on it by file name, and checks the result by counting database rows with
 * EventFixture.count. The helper write creates the temp folder when it is missing, and every test
 * deletes its file in a finally block.
 */
package org.belrerio.set.importer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.worker.DatabaseManager;
import org.junit.jupiter.api.Test;

/**
 * The entry import of a semicolon-separated file from the temp folder: club;country;first
 * name;last name;sex;birthday;category;category sex;age from;age to.
 */
class EntryImporterTest {

	@Test
	void aLineWithAnAgeThatIsNoNumberIsAnErrorAndTheLinesAfterItAreImported() throws Exception {
		EventFixture.openEvent("entryimport1");
		// On the first line the age-from field is "ten", not a number.
		File csv = write("entries1.csv",
				"Dojo Nord;GER;Anna;Meier;F;2012-05-01;Kata U14;F;ten;13\n"
				+ "Dojo Nord;GER;Ben;Kurz;M;2012-06-01;Kata U14;M;10;13\n");
		try {
			EntryImporter.importEntries(csv.getName(), "UTF-8", false, false, false);
			// Exactly one entry for Ben Kurz shows that the import went on past the bad line.
			assertEquals(1, EventFixture.count("SELECT nnr FROM nennungeneinzel WHERE nnr='"
					+ AthleteDao.findByName("Kurz Ben").getId() + "'"));
		} finally {
			csv.delete();
		}
	}

	@Test
	void aClubNameOfTwoCountriesOnAlternatingLinesGivesOneClubPerCountry() throws Exception {
		EventFixture.openEvent("entryimport2");
		// Adds a nation row for the FRA code that the file uses.
		DatabaseManager.executeUpdatePrepared(false, "INSERT INTO nation (bezeichnung, kurz, iso) VALUES (?,?,?)",
				"France", "FRA", "FR");
		// The same club name alternates between GER and FRA on four lines.
		File csv = write("entries2.csv",
				"Dojo;GER;Anna;Meier;F;2012-05-01;Kata U14;F;10;13\n"
				+ "Dojo;FRA;Berthe;Morel;F;2012-06-01;Kata U14;F;10;13\n"
				+ "Dojo;GER;Clara;Kurz;F;2012-07-01;Kata U14;F;10;13\n"
				+ "Dojo;FRA;Denise;Petit;F;2012-08-01;Kata U14;F;10;13\n");
		try {
			EntryImporter.importEntries(csv.getName(), "UTF-8", false, false, false);
			// LIKE 'Dojo%' also counts a club stored under a longer name, so two rows means one
			// club per country.
			assertEquals(2, EventFixture.count("SELECT vereinnr FROM verein WHERE bezeichnung LIKE 'Dojo%'"));
			assertEquals(4, EventFixture.count("SELECT nnr FROM nennungeneinzel"));
		} finally {
			csv.delete();
		}
	}

	@Test
	void reimportingAnAthleteStoredWithASuffixFindsThatAthleteAgain() throws Exception {
		EventFixture.openEvent("entryimport3");
		// Two athletes named Anna Meier with different birthdays and clubs.
		File csv = write("entries3.csv",
				"Dojo Nord;GER;Anna;Meier;F;2012-05-01;Kata U14;F;10;13\n"
				+ "Dojo Sued;GER;Anna;Meier;F;2012-06-01;Kata U14;F;10;13\n");
		try {
			EntryImporter.importEntries(csv.getName(), "UTF-8", false, false, false);
			// A second import of the same file must add no athletes and no entries, so both counts
			// stay at 2.
			EntryImporter.importEntries(csv.getName(), "UTF-8", false, false, false);
			assertEquals(2, EventFixture.count("SELECT nnr FROM names WHERE name LIKE 'Meier Anna%'"));
			assertEquals(2, EventFixture.count("SELECT nnr FROM nennungeneinzel"));
		} finally {
			csv.delete();
		}
	}

	@Test
	void reimportingAClubStoredWithANumberFindsThatClubAgain() throws Exception {
		EventFixture.openEvent("entryimport4");
		DatabaseManager.executeUpdatePrepared(false, "INSERT INTO nation (bezeichnung, kurz, iso) VALUES (?,?,?)",
				"France", "FRA", "FR");
		File csv = write("entries4.csv",
				"Dojo;GER;Anna;Meier;F;2012-05-01;Kata U14;F;10;13\n"
				+ "Dojo;FRA;Berthe;Morel;F;2012-06-01;Kata U14;F;10;13\n");
		try {
			// The file is imported twice, and the club count must still be one per country.
			EntryImporter.importEntries(csv.getName(), "UTF-8", false, false, false);
			EntryImporter.importEntries(csv.getName(), "UTF-8", false, false, false);
			assertEquals(2, EventFixture.count("SELECT vereinnr FROM verein WHERE bezeichnung LIKE 'Dojo%'"));
			assertEquals(2, EventFixture.count("SELECT nnr FROM nennungeneinzel"));
		} finally {
			csv.delete();
		}
	}

	/**
	 * Writes the text as UTF-8 into the temp folder, replacing any file of that name.
	 */
	private static File write(String name, String text) throws Exception {
		File csv = new File("temp", name);
		csv.getParentFile().mkdirs();
		Files.write(csv.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return csv;
	}
}
