/*
 * Shows a word-wrapping text area preloaded from note/notizen.txt, with Save and Print buttons
 * beneath it. Save writes the whole text back to that file. Print first does the same write and
 * then prints the file, so the printout matches what is on screen. The file path is repeated as a
 * literal in the loader and in both handlers, so all three must change together.
 */
package org.belrerio.set.dtm.ui;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.TextFileReader;
import org.belrerio.set.io.TextFileWriter;
import org.belrerio.set.print2.TextFilePrinter;

/**
 * Panel for editing, saving and printing notes.
 */
public class NotesPanel extends JPanel {

	private static final long serialVersionUID = -5501884538218268601L;

	private JTextArea textArea;
	private JPanel notesPanel;
	private JPanel textPanel;
	private JPanel buttonPanel;
	private JButton saveButton;
	private JButton printButton;

	/**
	 * Default Constructor.
	 */
	public NotesPanel() {
		buildUi();

		// Replaces the BorderLayout that buildUi set on this panel, so notesPanel fills the whole
		// panel as its single cell.
		setLayout(new GridLayout(1, 1));
		add(notesPanel);
	}

	private void buildUi() {
		setLayout(new BorderLayout());

		textArea = new JTextArea(25, 50);
		notesPanel = new JPanel();
		textPanel = new JPanel();
		buttonPanel = new JPanel();
		saveButton = new JButton();
		printButton = new JButton();

		textArea.setTabSize(4);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);

		/*
		 * Load previously saved notes from file:
		 */
		loadNotes(textArea);

		textPanel.setLayout(new GridLayout(1, 1));
		textPanel.add(new JScrollPane(textArea));

		notesPanel.setLayout(new BorderLayout());
		notesPanel.setBorder(new TitledBorder(null, Translator.translate("main.notes"), 0, 0, new Font(
				"Dialog", 1, 10)));

		saveButton.setText(Translator.translate("general.save"));
		saveButton.setIcon(new ImageIcon("images/save.gif"));
		saveButton.setToolTipText(Translator.translate("main.notes.save"));
		saveButton.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				File frtz = new File("note/notizen.txt");
				// Creates the note directory when the file is missing, so the writer can open the
				// file on the first save.
				if (!frtz.exists())
					frtz.getParentFile().mkdirs();
				try {
					TextFileWriter filewrite = new TextFileWriter("note/notizen.txt");
					// Appending a space guarantees a non-empty selection, so getSelectedText
					// returns text instead of null even when the area is empty. As a result, each
					// save adds one trailing space to the notes.
					textArea.append(" ");
					textArea.selectAll();
					filewrite.writeLine(textArea.getSelectedText());
					// Clears the select-all highlight once the text has been taken.
					textArea.select(0, 0);
					filewrite.close();
				} catch (Exception ioe) {
					ioe.printStackTrace();
				}
			}
		});

		printButton.setText(Translator.translate("main.menu.print"));
		printButton.setIcon(new ImageIcon("images/printer.gif"));
		printButton.setToolTipText(Translator.translate("main.notes.print"));
		printButton.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				File frtz = new File("note/notizen.txt");
				if (!frtz.exists())
					frtz.getParentFile().mkdirs();
				try {
					TextFileWriter filewrite = new TextFileWriter("note/notizen.txt");
					textArea.append(" ");
					textArea.selectAll();
					filewrite.writeLine(textArea.getSelectedText());
					textArea.select(0, 0);
					filewrite.close();
					filewrite.close();
				} catch (Exception ioe) {
					ioe.printStackTrace();
				}

				TextFilePrinter sfp = new TextFilePrinter("note/notizen.txt");
				// Printing goes ahead only if the user confirms the page dialog and then the print
				// dialog; cancelling either one stops it.
				if (sfp.showPageDialog()) {
					if (sfp.showPrintDialog()) {

						try {
							sfp.printFile();
						} catch (Exception e) {
							System.err.println(e.toString());
						}
					}
				}
			}
		});

		buttonPanel.add(saveButton);
		buttonPanel.add(printButton);

		notesPanel.add(textPanel, BorderLayout.CENTER);
		notesPanel.add(buttonPanel, BorderLayout.SOUTH);
	}

	private void loadNotes(JTextArea ta) {
		String EinKat = null;

		String path = "note";
		TextFileReader file = new TextFileReader(path, "notizen.txt");
		// Each line read gets a newline appended, so the area is filled line by line until
		// readLine returns null.
		while ((EinKat = file.readLine()) != null) {
			ta.append(EinKat + "\n");
		}
	}
}
