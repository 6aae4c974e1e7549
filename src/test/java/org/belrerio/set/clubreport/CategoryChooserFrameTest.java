/*
 * Writes a three-line category file into a folder under the working directory and opens the
 * chooser frame for that folder on the Swing event thread. It selects one category and runs the
 * frame's delete action, then checks that the file holds the two remaining categories as separate
 * lines, in the order shown.
 */
package org.belrerio.set.clubreport;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/** The competition's category file editor: deleting a category keeps one category per line. */
class CategoryChooserFrameTest {

	@Test
	void deletingACategoryKeepsTheOthersOnTheirOwnLines() throws Exception {
		Path dir = Paths.get("Wettkampf", "Chooser Cup;2030.05.01");
		Files.createDirectories(dir);
		Files.write(dir.resolve("Kategorien.txt"), "Kata U12\nKata U14\nKumite U14\n".getBytes(StandardCharsets.UTF_8));

		// A one-element array lets the lambda on the event thread hand the new frame back to the
		// test.
		CategoryChooserFrame[] frame = new CategoryChooserFrame[1];
		SwingDriver.onEdt(() -> frame[0] = new CategoryChooserFrame("Chooser Cup;2030.05.01", new Frame(), "Delete", "Kategorien"));
		SwingDriver.onEdt(() -> {
			frame[0].categoryChoice.select("Kata U12");
			// The event is built with the delete button as its source, so the frame reacts as if
			// that button had been pressed.
			frame[0].actionPerformed(new ActionEvent(frame[0].deleteButton, ActionEvent.ACTION_PERFORMED, "delete"));
			frame[0].dispose();
		});

		// Only the two categories that were not selected are left, each read back as its own line.
		assertEquals(List.of("Kumite U14", "Kata U14"), Files.readAllLines(dir.resolve("Kategorien.txt"), StandardCharsets.UTF_8));
	}
}
