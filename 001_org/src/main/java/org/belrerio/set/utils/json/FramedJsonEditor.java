/*
 * Loads a text file in which each line holds one JSON record, optionally wrapped in STX (char 2)
 * and ETX (char 3), and lets the user browse and edit the records in a Swing window. openFile
 * parses every line into a Record in records and adds a matching "Record n" entry to the list
 * model at the same index. Selecting a list entry shows that record's pretty-printed JSON in the
 * text area. Edits stay only in the text area until applyRecord parses them and stores compact and
 * pretty forms back into the Record at selectedIndex. saveFile applies the current record first,
 * then rewrites the whole file with one framed compact record per line.
 */
package org.belrerio.set.utils.json;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class FramedJsonEditor extends JFrame {

	private static final long serialVersionUID = -2871251583438485930L;

	private static final char STX = 2;
	private static final char ETX = 3;

	private final ObjectMapper mapper = new ObjectMapper();
	private final ObjectWriter prettyWriter = mapper.writerWithDefaultPrettyPrinter();

	private final DefaultListModel<String> recordListModel = new DefaultListModel<>();
	private final JList<String> recordList = new JList<>(recordListModel);
	private final JTextArea jsonArea = new JTextArea();

	private final List<Record> records = new ArrayList<>();
	private File file;
	/**
	 * Index of the record whose JSON is shown in the text area, or -1 when none is shown; it lags
	 * behind the list selection, so a reverted switch can restore it.
	 */
	private int selectedIndex = -1;

	public FramedJsonEditor() {
		super("STX/ETX Framed JSON Editor");

		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setSize(1000, 700);
		setLocationRelativeTo(null);

		jsonArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 14));

		JButton openButton = new JButton("Open");
		JButton validateButton = new JButton("Validate");
		JButton saveRecordButton = new JButton("Apply Record");
		JButton saveFileButton = new JButton("Save File");

		JPanel topPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		topPanel.add(openButton);
		topPanel.add(validateButton);
		topPanel.add(saveRecordButton);
		topPanel.add(saveFileButton);

		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(recordList),
				new JScrollPane(jsonArea));
		splitPane.setDividerLocation(250);

		add(topPanel, BorderLayout.NORTH);
		add(splitPane, BorderLayout.CENTER);

		openButton.addActionListener(e -> openFile());
		validateButton.addActionListener(e -> validateJson());
		saveRecordButton.addActionListener(e -> applyRecord());
		saveFileButton.addActionListener(e -> saveFile());

		// getValueIsAdjusting is true during a mouse drag, so the listener waits for the final
		// selection before prompting.
		recordList.addListSelectionListener(e -> {
			if (!e.getValueIsAdjusting()) {
				selectRecord(recordList.getSelectedIndex());
			}
		});
	}

	private void openFile() {
		JFileChooser chooser = new JFileChooser();

		int result = chooser.showOpenDialog(this);
		if (result != JFileChooser.APPROVE_OPTION) {
			return;
		}

		file = chooser.getSelectedFile();

		try {
			// State is reset before reading, so if a later line fails to parse, the records added
			// before it stay loaded and the error dialog replaces the count message.
			records.clear();
			recordListModel.clear();
			selectedIndex = -1;
			jsonArea.setText("");

			List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);

			for (int i = 0; i < lines.size(); i++) {
				String originalLine = lines.get(i);

				String json = unframe(originalLine);

				// readTree throws on malformed JSON, which ends the loop and skips all remaining
				// lines.
				JsonNode node = mapper.readTree(json);

				String prettyJson = prettyWriter.writeValueAsString(node);

				records.add(new Record(originalLine, json, prettyJson));
				recordListModel.addElement("Record " + (i + 1));
			}

			if (!records.isEmpty()) {
				// Selecting row 0 fires the list listener, which calls selectRecord(0); because
				// selectedIndex is still -1, no prompt appears.
				recordList.setSelectedIndex(0);
			}

			JOptionPane.showMessageDialog(this, "Loaded " + records.size() + " records.");

		} catch (Exception ex) {
			JOptionPane.showMessageDialog(this, "Error loading file:\n" + ex.getMessage(), "Error",
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Strips one leading STX and one trailing ETX if present, so STX + {"a":1} + ETX yields
	 * {"a":1}. trim also removes any other leading or trailing characters up to U+0020, which
	 * includes STX and ETX.
	 */
	private String unframe(String line) {
		String s = line;

		if (!s.isEmpty() && s.charAt(0) == STX) {
			s = s.substring(1);
		}

		if (!s.isEmpty() && s.charAt(s.length() - 1) == ETX) {
			s = s.substring(0, s.length() - 1);
		}

		return s.trim();
	}

	private String frame(String compactJson) {
		return STX + compactJson + ETX;
	}

	/**
	 * Called by the list listener; before leaving a shown record it asks whether to apply the
	 * edits. Cancel, or Yes with invalid JSON, sets the list back to selectedIndex, which
	 * re-enters here and stops at the equality check. No drops the edits, because the text area is
	 * then refilled from the stored record.
	 */
	private void selectRecord(int newIndex) {
		if (newIndex < 0 || newIndex >= records.size()) {
			return;
		}

		// re-selecting the current record (e.g. when a switch is reverted) needs no prompt
		if (newIndex == selectedIndex) {
			return;
		}

		if (selectedIndex >= 0) {
			int choice = JOptionPane.showConfirmDialog(this, "Apply changes to current record before switching?",
					"Unsaved Record", JOptionPane.YES_NO_CANCEL_OPTION);

			if (choice == JOptionPane.CANCEL_OPTION) {
				recordList.setSelectedIndex(selectedIndex);
				return;
			}

			if (choice == JOptionPane.YES_OPTION) {
				if (!applyRecord()) {
					recordList.setSelectedIndex(selectedIndex);
					return;
				}
			}
		}

		selectedIndex = newIndex;
		jsonArea.setText(records.get(selectedIndex).prettyJson);
		jsonArea.setCaretPosition(0);
	}

	private boolean validateJson() {
		try {
			mapper.readTree(jsonArea.getText());
			JOptionPane.showMessageDialog(this, "JSON is valid.");
			return true;

		} catch (Exception ex) {
			JOptionPane.showMessageDialog(this, "Invalid JSON:\n" + ex.getMessage(), "Validation Error",
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}

	/**
	 * Parses the text area and, on success, replaces the current record's compact JSON, pretty
	 * JSON and framed line, then reformats the editor text. Returns false when no record is
	 * selected, or on invalid JSON after showing an error dialog.
	 */
	private boolean applyRecord() {
		if (selectedIndex < 0) {
			return false;
		}

		try {
			JsonNode node = mapper.readTree(jsonArea.getText());

			String compactJson = mapper.writeValueAsString(node);
			String prettyJson = prettyWriter.writeValueAsString(node);

			Record record = records.get(selectedIndex);

			record.compactJson = compactJson;
			record.prettyJson = prettyJson;
			record.originalLine = frame(compactJson);

			jsonArea.setText(prettyJson);
			jsonArea.setCaretPosition(0);

			return true;

		} catch (Exception ex) {
			JOptionPane.showMessageDialog(this, "Cannot apply invalid JSON:\n" + ex.getMessage(), "Error",
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}

	/**
	 * Does nothing until a file has been opened. The current record is applied first, and invalid
	 * editor text stops the save. Files.write then replaces the file content and ends each framed
	 * line with the system line separator.
	 */
	private void saveFile() {
		if (file == null) {
			return;
		}

		if (selectedIndex >= 0) {
			if (!applyRecord()) {
				return;
			}
		}

		try {
			List<String> output = new ArrayList<>();

			for (Record record : records) {
				output.add(frame(record.compactJson));
			}

			Files.write(file.toPath(), output, StandardCharsets.UTF_8);

			JOptionPane.showMessageDialog(this, "Saved successfully.");

		} catch (Exception ex) {
			JOptionPane.showMessageDialog(this, "Error saving file:\n" + ex.getMessage(), "Error",
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * One file line: the line as read or as last framed, its compact JSON (which saveFile writes),
	 * and the pretty form shown for editing.
	 */
	private static class Record {
		String originalLine;
		String compactJson;
		String prettyJson;

		Record(String originalLine, String compactJson, String prettyJson) {
			this.originalLine = originalLine;
			this.compactJson = compactJson;
			this.prettyJson = prettyJson;
		}
	}

	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> {
			new FramedJsonEditor().setVisible(true);
		});
	}
}
