/*
 * Opens a viewer and answers its file chooser with a background thread from approveFolder; the
 * button click is queued, so the modal chooser does not block the test, which polls for the file
 * or the text to change. The main window's chooser is given interface.properties holding "other",
 * so a viewer that used that chooser's file would write or read the wrong file.
 */
package org.belrerio.set.utils.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.swing.text.JTextComponent;

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * Log and JSON viewers: Save File writes the file chosen in the viewer's dialog and Load
 * File reads it, not the file last picked in the program's other chooser.
 */
class LogViewerTest {

	/**
	 * Files are made in the working directory and resolved to absolute paths, so the chooser is
	 * given a full path.
	 */
	private static File file(String name, String text) throws Exception {
		File f = new File(name).getAbsoluteFile();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	/**
	 * A missing or unreadable file reads as empty, so polling with waitFor keeps waiting instead
	 * of failing.
	 */
	private static String read(File f) {
		try {
			return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
		} catch (java.io.IOException e) {
			return "";
		}
	}

	private static JTextComponent open() throws Exception {
		LogViewer[] viewer = new LogViewer[1];
		SwingDriver.onEdt(() -> viewer[0] = new LogViewer("", true, "", false, "", "", false, "", ""));
		return SwingDriver.find(viewer[0].getContentPane(), JTextComponent.class);
	}

	@Test
	void saveWritesTheChosenFile() throws Exception {
		File other = file("interface.properties", "other");
		MainFrame.getInstance().getFileChooser().setSelectedFile(other);
		File chosen = new File("saved.txt").getAbsoluteFile();
		// Deleted first so a file left from an earlier run cannot meet the wait below.
		Files.deleteIfExists(chosen.toPath());
		JTextComponent text = open();
		SwingDriver.onEdt(() -> text.setText("edited"));

		Thread answer = SwingDriver.approveFolder(chosen);
		SwingDriver.click(SwingDriver.button(text.getTopLevelAncestor(), "Save File"));
		SwingDriver.waitFor(() -> read(chosen).equals("edited"));
		// Interrupting ends the chooser thread: its sleep throws and the thread returns.
		answer.interrupt();
		// The file selected in the main window's chooser must keep its text.
		assertEquals("other", read(other));
	}

	@Test
	void loadReadsTheChosenFile() throws Exception {
		MainFrame.getInstance().getFileChooser().setSelectedFile(file("interface.properties", "other"));
		File chosen = file("chosen.txt", "chosen");
		JTextComponent text = open();

		Thread answer = SwingDriver.approveFolder(chosen);
		SwingDriver.click(SwingDriver.button(text.getTopLevelAncestor(), "Load File"));
		SwingDriver.waitFor(() -> text.getText().equals("chosen"));
		answer.interrupt();
	}

	@Test
	void closeWithYesKeepsTheWindowWhenTheSaveFails() throws Exception {
		List<String> messages = SwingDriver.answerDialogs(); // "Save before exit?" is answered Yes
		JTextComponent text = open();
		LogViewer viewer = (LogViewer) text.getTopLevelAncestor();
		SwingDriver.onEdt(() -> {
			text.setText("edited");
			viewer.setModified(true);
		});

		// The folder does not exist, so saving to this file fails.
		Thread answer = SwingDriver.approveFolder(new File("no-such-dir/saved.txt").getAbsoluteFile());
		SwingDriver.click(SwingDriver.button(viewer.getContentPane(), "Close"));
		// Stops when a message follows the save question, or when the viewer has closed, so the
		// checks below tell which happened.
		SwingDriver.waitFor(() -> messages.size() > 1 || !viewer.isDisplayable());
		answer.interrupt();
		// Fails with the texts of all answered messages, to show what was reported.
		assertTrue(viewer.isDisplayable(), messages.toString());
		assertEquals("edited", text.getText());
	}
}
