/*
 * Each test opens its own event, writes a semicolon-separated file into the temp folder, calls
 * importParticipants with the file name, and counts the coach entries or clubs stored. A bad line
 * must not stop the lines after it, and a second import must not duplicate clubs. Each file is
 * deleted in a finally block.
 */
package org.belrerio.set.importer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.worker.DatabaseManager;
import org.junit.jupiter.api.Test;

/**
 * The import of coaches, referees and officials from a semicolon-separated file in the temp
 * folder: club;country;first name;last name;sex;birthday;type.
 */
class ParticipantImporterTest {

	@Test
	void aClubWithoutShortNameIsAnErrorAndTheLinesAfterItAreImported() throws Exception {
		EventFixture.openEvent("participantimport");
		File csv = new File("temp", "participants.csv");
		csv.getParentFile().mkdirs();
		// The first club has no short name in parentheses; the second has "(DS)".
		Files.write(csv.toPath(), ("Dojo Nord;GER;Anna;Meier;F;1980-05-01;coach\n"
				+ "Dojo Sued (DS);GER;Ben;Kurz;M;1981-06-01;coach\n").getBytes(StandardCharsets.UTF_8));
		try {
			// Unlike the other tests, the fourth argument is true here.
			ParticipantImporter.importParticipants(csv.getName(), "UTF-8", false, true, false);
			// Only the second line becomes a coach entry.
			assertEquals(1, EventFixture.count("SELECT id FROM nennungencoach"));
		} finally {
			csv.delete();
		}
	}

	@Test
	void reimportingAClubStoredWithANumberFindsThatClubAgain() throws Exception {
		EventFixture.openEvent("participantimportagain");
		DatabaseManager.executeUpdatePrepared(false, "INSERT INTO nation (bezeichnung, kurz, iso) VALUES (?,?,?)",
				"France", "FRA", "FR");
		File csv = new File("temp", "participants2.csv");
		csv.getParentFile().mkdirs();
		// One club name, "Dojo", under two countries.
		Files.write(csv.toPath(), ("Dojo;GER;Anna;Meier;F;1980-05-01;coach\n"
				+ "Dojo;FRA;Berthe;Morel;F;1981-06-01;coach\n").getBytes(StandardCharsets.UTF_8));
		try {
			ParticipantImporter.importParticipants(csv.getName(), "UTF-8", false, false, false);
			// The file is imported twice; a club must be found again, not created anew.
			ParticipantImporter.importParticipants(csv.getName(), "UTF-8", false, false, false);
			assertEquals(2, EventFixture.count("SELECT vereinnr FROM verein WHERE bezeichnung LIKE 'Dojo%'"));
			assertEquals(2, EventFixture.count("SELECT id FROM nennungencoach"));
		} finally {
			csv.delete();
		}
	}

	@Test
	void anOfficialWithoutRoleIdIsAnErrorAndTheLinesAfterItAreImported() throws Exception {
		EventFixture.openEvent("participantimportrole");
		File csv = new File("temp", "officials.csv");
		csv.getParentFile().mkdirs();
		// An official line without a role id, then a valid coach line.
		Files.write(csv.toPath(), ("Dojo Ost;GER;Carl;Cron;M;1979-04-01;official\n"
				+ "Dojo Ost;GER;Dora;Dorn;F;1982-07-01;coach\n").getBytes(StandardCharsets.UTF_8));
		try {
			ParticipantImporter.importParticipants(csv.getName(), "UTF-8", false, false, false);
			// The count of one is the coach on the second line.
			assertEquals(1, EventFixture.count("SELECT id FROM nennungencoach"));
		} finally {
			csv.delete();
		}
	}
}
