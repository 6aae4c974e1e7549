/*
 * Writes three rows that differ in the role column (coach, referee, official), runs one check pass
 * and then imports the same file twice. It then counts rows in each role's table for the current
 * event. One row per table after two imports means the second import added nothing.
 */
package org.belrerio.set.categoryimport;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * ODF DT_PARTIC (officials): the officials CSV the ODF pane writes registers a coach, a
 * referee and an official for the event, and a second import registers nobody twice.
 */
class CoachImportTaskTest {

	@Test
	void coachesRefereesAndOfficialsAreRegisteredOnce() throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent("officialimport");
		Path csv = Files.createTempFile("dt_partic_officials", ".csv");
		String rows = "GER;GER;GER;Carl;Coach;m;1980-01-01;coach;0;;;GER;;;;;;;1001;\n"
				+ "GER;GER;GER;Rita;Referee;f;1975-02-02;referee;0;;;GER;;;;;;;1002;\n"
				+ "GER;GER;GER;Otto;Official;m;1970-03-03;official;0;;;GER;;;;#NOTE:team doctor:NOTE#;;;1003;\n";
		Files.write(csv, rows.getBytes(StandardCharsets.UTF_8));

		CoachImportTask[] task = new CoachImportTask[1];
		SwingDriver.onEdt(() -> task[0] = new CoachImportTask(csv.toString(), ';', "Import Official Entry"));
		// The check pass must find no errors before anything is written.
		task[0].processFile(csv.toString(), "UTF-8", true);
		assertEquals(false, task[0].hasErrors());
		task[0].processFile(csv.toString(), "UTF-8", false);
		// The second import of the same file must leave the counts at one.
		task[0].processFile(csv.toString(), "UTF-8", false);

		String event = " WHERE vernr='" + EventData.getInstance().getNumber() + "'";
		assertEquals(1, EventFixture.count("SELECT id FROM nennungencoach" + event));
		assertEquals(1, EventFixture.count("SELECT id FROM nennungenreferee" + event));
		assertEquals(1, EventFixture.count("SELECT id FROM nennungenofficial" + event));
		SwingDriver.onEdt(() -> task[0].dispose());
	}
}
