/*
 * Writes a comma-separated file with a header and one athlete whose last column holds 1 Dan, then
 * opens ImportFrame2 on it. The test waits until the preview pass sets the error label to Errors:
 * 0, runs importFile on the event thread, and checks the stored name together with dan 1 and kyu
 * 0. Cleanup in finally disposes the frame and deletes the file.
 */
package org.belrerio.set.categoryimport;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JLabel;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.wizard.DialogAnswerer;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/** DTM entry import: each athlete is stored with the grade given in the file. */
class ImportFrame2Test {

	@Test
	void aDanGradeIsStoredAsDan() throws Exception {
		Path csv = Files.createTempFile("dtm-entries", ".csv");
		ImportFrame2[] frame = new ImportFrame2[1];
		// The answerer is closed by try-with-resources when the test ends.
		try (DialogAnswerer dialogs = DialogAnswerer.start()) {
			MainFrame.getInstance().getProperties().clear(); // first-start settings, whatever props/ holds
			EventFixture.openEvent("dtmimport");
			String header = "no,nation,club,id,first,last,x6,x7,gender,birth,division,x11,team,x13,weight,role,x16,x17,x18,x19,x20,x21,x22,x23,grade\n";
			String line = "1,GER,Dojo Nord,GER-1,Max,Muster,,,Male,01/05/2016,Kumite,,,,-45kg,Athlete,,,,,,,,,1 Dan\n";
			Files.write(csv, (header + line).getBytes(StandardCharsets.UTF_8));

			SwingDriver.onEdt(() -> frame[0] = new ImportFrame2(csv.toString(), ';', "Import"));
			JLabel errors = (JLabel) ImportFrameTest.field(frame[0], "errorLabel");
			SwingDriver.waitFor(() -> errors.getText().startsWith("Errors:")); // the preview pass is done
			assertEquals("Errors: 0", errors.getText());
			// onEdtAndWait runs the import on the event thread and rethrows anything it threw.
			ImportFrameTest.onEdtAndWait(() -> frame[0].importFile(csv.toString(), "UTF-8", false));

			assertEquals(1, EventFixture.count("SELECT nnr FROM names WHERE name='Muster Max'"));
			assertEquals(1, EventFixture.count("SELECT nnr FROM names WHERE name='Muster Max' AND dan=1 AND kyu=0"));
		} finally {
			// Null when the constructor was never reached or failed, so there is nothing to
			// dispose.
			if (frame[0] != null) {
				SwingDriver.onEdt(() -> frame[0].dispose());
			}
			Files.deleteIfExists(csv);
		}
	}
}
