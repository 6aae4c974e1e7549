/*
 * Checks that refreshing the CSV result preview updates the table model and the log pane only on
 * the event thread. A temporary file is written with one full line and one line of two fields, and
 * the frame is built on the event thread. The test waits for the first load to show 12 columns and
 * two errors. It then attaches listeners that record the current thread for every table and log
 * change, calls showPreview and waits for 14 columns and the summary text. Any recorded false
 * fails the test.
 */
package org.belrerio.set.categoryimport;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JLabel;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableModel;

import org.belrerio.set.wizard.DialogAnswerer;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/** The result CSV preview logs a line with too few fields and marks it in a status column. */
class CsvImportFrameTest {

	@Test
	void thePreviewChangesTheLogAndTableOnTheEventThread() throws Exception {
		Path csv = Files.createTempFile("results", ".csv");
		CsvImportFrame[] frame = new CsvImportFrame[1];
		try (DialogAnswerer dialogs = DialogAnswerer.start()) {
			// The first line has four fields, the second only two.
			Files.write(csv, "Kata U14;1;5;GER-1\nKata U14;2\n".getBytes(StandardCharsets.UTF_8));
			SwingDriver.onEdt(() -> frame[0] = new CsvImportFrame(csv.toString(), ';', "Result Import"));
			JLabel errors = (JLabel) ImportFrameTest.field(frame[0], "errorLabel");
			JTextPane log = (JTextPane) ImportFrameTest.field(frame[0], "errorLogPane");
			TableModel model = ((org.belrerio.set.csv.CsvTablePanel) ImportFrameTest.field(frame[0], "previewTable")).getModel();
			SwingDriver.waitFor(() -> errors.getText().equals("Errors: 2") && model.getColumnCount() == 12);
			// The listeners are added only after the first load is done, so changes made while the
			// frame was being built are not recorded. A CopyOnWriteArrayList lets them append from
			// any thread while the test thread reads the list.
			List<Boolean> onEdt = new CopyOnWriteArrayList<Boolean>();
			model.addTableModelListener(e -> onEdt.add(SwingUtilities.isEventDispatchThread()));
			log.getDocument().addDocumentListener(new DocumentListener() {
				public void insertUpdate(DocumentEvent e) { onEdt.add(SwingUtilities.isEventDispatchThread()); }
				public void removeUpdate(DocumentEvent e) { onEdt.add(SwingUtilities.isEventDispatchThread()); }
				// Attribute changes are not recorded; only inserts and removals in the log are.
				public void changedUpdate(DocumentEvent e) { }
			});

			SwingDriver.onEdt(() -> frame[0].showPreview()); // as the preview panel does
			SwingDriver.waitFor(() -> model.getColumnCount() == 14 && log.getText().contains("Lines with errors: 2"));
			assertEquals(false, onEdt.contains(false), onEdt.toString());
		} finally {
			if (frame[0] != null) {
				SwingDriver.onEdt(() -> frame[0].dispose());
			}
			// The temporary CSV is removed even when a wait or assertion fails.
			Files.deleteIfExists(csv);
		}
	}
}
