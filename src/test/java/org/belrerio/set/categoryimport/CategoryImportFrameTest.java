/*
 * Writes two temp files: one with a short line and a non-numeric age, the other with a duplicated
 * Kumite line and a team category. A frame on the bad file must report errors after a preview
 * pass. A new frame on the good file previews without errors and then imports. The counts check
 * that the duplicated name gives one kategorie row and that each category is linked to the event
 * with its fee.
 */
package org.belrerio.set.categoryimport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * Category import: the preview reports malformed lines; the import creates each
 * category once (name;sex;age from;age to;team;fee;ext id) and adds it to the event with its fee.
 */
class CategoryImportFrameTest {

	@Test
	void categoriesAreCreatedOnceAndAddedToTheEvent() throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent("catimport");
		Path csv = Files.createTempFile("categories", ".csv");
		Files.write(csv, ("Kumite U14 male;m;12;14;;25.5;K14\n"
				+ "Kumite U14 male;m;12;14;;25.5;K14\n"
				+ "Kata Team U12;f;10;12;t;40;\n").getBytes(StandardCharsets.UTF_8));
		Path bad = Files.createTempFile("categories-bad", ".csv");
		// The first line has three fields, and the second has ab where an age belongs.
		Files.write(bad, "Kumite U16;m;14\nKumite U18;m;ab;18\n".getBytes(StandardCharsets.UTF_8));

		CategoryImportFrame[] frame = new CategoryImportFrame[1];
		SwingDriver.onEdt(() -> frame[0] = new CategoryImportFrame(bad.toString(), ';', "Import Categories"));
		// With the last argument true the call only previews; the later call with false performs
		// the import.
		frame[0].processFile(bad.toString(), "UTF-8", false, true);
		assertTrue(frame[0].hasErrors(), "a short line and a non-numeric age are errors");
		SwingDriver.onEdt(() -> frame[0].dispose());

		// The holder is reused for a fresh frame after the first one is disposed.
		SwingDriver.onEdt(() -> frame[0] = new CategoryImportFrame(csv.toString(), ';', "Import Categories"));
		frame[0].processFile(csv.toString(), "UTF-8", false, true);
		assertEquals(false, frame[0].hasErrors());
		frame[0].processFile(csv.toString(), "UTF-8", false, false);

		CategoryInfo kumite = CategoryDao3.findByName("Kumite U14 male");
		CategoryInfo team = CategoryDao3.findByName("Kata Team U12");
		assertEquals(1, EventFixture.count("SELECT knr FROM kategorie WHERE katbez='Kumite U14 male'"));
		String linked = "SELECT knr FROM veranstaltungkat WHERE vernr='" + EventData.getInstance().getNumber() + "' AND knr='";
		// The fee 25.5 from the duplicated line is linked once, and the team line keeps fee 40 and
		// team flag t.
		assertEquals(1, EventFixture.count(linked + kumite.getCategoryNumber() + "' AND startgeld=25.5"));
		assertEquals(1, EventFixture.count(linked + team.getCategoryNumber() + "' AND startgeld=40"));
		assertEquals("t", team.getTeam());
		SwingDriver.onEdt(() -> frame[0].dispose());
	}
}
