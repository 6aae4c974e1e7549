/*
 * Lists the entries of a competition text file in a read-only text area and offers buttons and a
 * print menu to add, edit, delete and print them. Each call to paint reads the file again through
 * CompetitionReader, so changes made in the editing frames appear the next time the window
 * repaints. Add opens CategoryEditFrame, and edit and delete open CategoryChooserFrame, each with
 * this frame as parent. Print sends the file under the Wettkampf folder to TextFilePrinter.
 */
package org.belrerio.set.clubreport;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Iterator;
import java.util.TreeSet;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.CompetitionReader;
import org.belrerio.set.print2.TextFilePrinter;

public class FileEditorFrame extends Frame implements ActionListener {

	private static final long serialVersionUID = 5437942551720282922L;

	/**
	 * Entry count from the last paint. It is passed into CompetitionReader.countEntries, replaced
	 * by that call's result, and shown in the sum line.
	 */
	int categoryCount = 0;

	Button newButton = new Button(Translator.translate("system.new"));
	Button editButton = new Button(Translator.translate("main.menu.edit"));
	Button deleteButton = new Button(Translator.translate("system.delete"));
	Button closeButton = new Button(Translator.translate("system.close2"));
	Button printButton = new Button(Translator.translate("print.print"));

	Panel buttonPanel = new Panel();
	Panel textPanel = new Panel();
	Panel unusedPanel = new Panel();

	TextArea textArea = new TextArea(37, 110);

	/**
	 * title is the folder segment in the print path Wettkampf/<title>/<fileName>.txt, and fileName
	 * is the file name without its extension.
	 */
	private String title;
	private String fileName;

	// ----------------------------------------------------------------------------
	// CONSTRUCTOR
	// ----------------------------------------------------------------------------

	public FileEditorFrame(String Titel, String datei) {

		setLocation(10, 10);

		BorderLayout bord = new BorderLayout();
		setLayout(bord);

		setSize(850, 700);
		setTitle("Edit File: " + datei + ".txt");
		setBackground(Color.lightGray);

		setMenuBar(new PrintMenuBar(this));

		title = Titel;
		fileName = datei;

		// Window Icon
		Image img = getToolkit().getImage(
				Translator.translate("window.logo.small"));
		// The MediaTracker blocks until the icon image has loaded, so setIconImage gets a complete
		// image. If the wait is interrupted, the exception is ignored and the icon is set anyway.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {

		}
		setIconImage(img);

		newButton.addActionListener(this);
		editButton.addActionListener(this);
		printButton.addActionListener(this);
		closeButton.addActionListener(this);
		deleteButton.addActionListener(this);

		buttonPanel.add(newButton);
		buttonPanel.add(editButton);
		buttonPanel.add(deleteButton);
		buttonPanel.add(printButton);
		buttonPanel.add(closeButton);
		add(buttonPanel, BorderLayout.SOUTH);

		// Display only: entries are changed through the editing frames that the buttons open.
		textArea.setEditable(false);
		textPanel.add(textArea);
		add(textPanel, BorderLayout.CENTER);

		addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent event) {
				setVisible(false);
				dispose();
			}
		});
		setVisible(true);
	}

	// ---------------------------------------------------------------------------
	// D I S P L A Y E N T R Y
	// ---------------------------------------------------------------------------

	public void paint(Graphics graphics) {

		// The area is cleared first because paint runs on every repaint and appends the whole list
		// again.
		textArea.setText("");

		categoryCount = CompetitionReader.countEntries(title, categoryCount,
				fileName);

		// The array is sized by the count so that readEntries fills one slot per entry. With a
		// count of zero the list is empty and the sum reads 0.
		String[] Kategorie = new String[categoryCount];
		Kategorie = CompetitionReader.readEntries(title, Kategorie, fileName);

		// The TreeSet sorts the indented lines alphabetically and keeps one copy of equal lines.
		// The sum printed below still comes from the reader's count.
		TreeSet<String> s = new TreeSet<String>();

		for (int i = 0; i < Kategorie.length; i++) {
			s.add("            " + Kategorie[i] + "\n");
		}

		Font font = new Font("Dialog", Font.BOLD, 13);
		textArea.setFont(font);

		textArea.append("\n");

		Iterator it = s.iterator();
		while (it.hasNext()) {
			textArea.append((String) it.next());
		}

		textArea.append("\n");
		textArea.append(Translator.translate("general.sum") + ": "
				+ categoryCount);

	}

	// ------------------------------------------------------------------
	// A C T I O N
	// ------------------------------------------------------------------

	@SuppressWarnings("unused")
	public void actionPerformed(ActionEvent actionEvent) {

		// This label is passed to CategoryChooserFrame to open it for deleting rather than
		// editing.
		String Name = Translator.translate("system.delete");      // für Auswahl: Löschen
		Object source = actionEvent.getSource();
		String cmd = actionEvent.getActionCommand();

		// Schliessen
		if (cmd.equals(Translator.translate("system.close"))) {

			setVisible(false);
			dispose();
		}

		// System Neu
		if (source != newButton && cmd.equals(Translator.translate("system.new"))) {
			CategoryEditFrame dialog = new CategoryEditFrame(title, this,
					fileName);
		}

		// Bearbeiten
		if (source != editButton && cmd.equals(Translator.translate("main.menu.edit"))) {
			CategoryChooserFrame search = new CategoryChooserFrame(title, this,
					fileName);
		}

		// Löschen
		if (source != deleteButton && cmd.equals(Translator.translate("system.delete"))) {
			CategoryChooserFrame search = new CategoryChooserFrame(title, this,
					Name, fileName);
		}

		// Knöpfe

		if (source.equals(newButton)) {
			CategoryEditFrame dialog = new CategoryEditFrame(title, this,
					fileName);
		}
		if (source.equals(editButton)) {
			CategoryChooserFrame search = new CategoryChooserFrame(title, this,
					fileName);
		}
		if (source.equals(deleteButton)) {
			CategoryChooserFrame search = new CategoryChooserFrame(title, this, Name,
					fileName);
		}
		if (source.equals(closeButton)) {
			setVisible(false);
			dispose();
		}

		// A single branch covers both the button and the menu command, so one click prints at most
		// once.
		if (source.equals(printButton)
				|| cmd.equals(Translator.translate("print.print"))) {
			TextFilePrinter sfp = new TextFilePrinter("Wettkampf/"
					+ title + "/" + fileName + ".txt");
			// Printing starts only after both the page dialog and the print dialog are confirmed.
			// Print errors are written to standard error.
			if (sfp.showPageDialog() && sfp.showPrintDialog()) {
				try {
					sfp.printFile();
				} catch (Exception e) {
					System.err.println(e.toString());
				}
			}
		}

	}
}
