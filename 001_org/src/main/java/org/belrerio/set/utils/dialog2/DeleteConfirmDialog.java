/*
 * Asks the user to confirm deleting a competition file or a stored draw, or overwriting a saved
 * preliminary-round draw, and performs the chosen file operation when a yes button is pressed.
 * Each constructor builds a centered frame, wires its own yes/no button pair to this object as
 * listener and shows the window itself. The constructor arguments are kept in fields that
 * actionPerformed later reads to build paths under "Wettkampf/<competition>/", so the identity of
 * the clicked button alone decides which operation runs. A no button closes the frame, and so does
 * each operation that completes.
 */
package org.belrerio.set.utils.dialog2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.ResultSet;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * Dies Klasse stellt das Popup-Fenster für die best. Sicherheitsabfrage beim
 * löschen von Dateien bereit. Falls der Anwender "ja" drückt, werden die
 * gewünschten Aktionen durchgeführt.
 */

public class DeleteConfirmDialog extends JFrame implements ActionListener {
    private static final long serialVersionUID = 401078008825590310L;
    /**
     * Each constructor registers a different yes/no pair, so actionPerformed can tell by event
     * source which confirmation is open; all captions come from Translator keys.
     */
    JButton deleteYesButton = new JButton(Translator.translate("general.yes")),
	    deleteNoButton = new JButton(Translator.translate("general.no")), drawYesButton = new JButton(Translator
		    .translate("general.yes")), drawNoButton = new JButton(Translator.translate("general.no")),
	    saveYesButton = new JButton(Translator.translate("general.yes")), saveNoButton = new JButton(Translator
		    .translate("general.no")),
	    systemDeleteButton = new JButton(Translator.translate("system.delete")),
	    deleteShiftButton = new JButton(Translator.translate("delete.delete.shift")),
	    cancelButton = new JButton(Translator.translate("event.button.cancel")),
	    extraYesButton1 = new JButton(Translator.translate("general.yes")),
	    extraNoButton1 = new JButton(Translator.translate("general.no")),
	    extraYesButton2 = new JButton(Translator.translate("general.yes")),
	    extraNoButton2 = new JButton(Translator.translate("general.no")),
	    extraYesButton3 = new JButton(Translator.translate("general.yes")),
	    extraNoButton3 = new JButton(Translator.translate("general.no")),
	    extraYesButton4 = new JButton(Translator.translate("general.yes")),
	    extraNoButton4 = new JButton(Translator.translate("general.no")),
	    resultYesButton = new JButton(Translator.translate("general.yes")),
	    resultNoButton = new JButton(Translator.translate("general.no"));

    JLabel questionLabel, noteLabel;

    JPanel buttonPanel = new JPanel(), questionPanel = new JPanel(), notePanel = new JPanel();

    private String fileName;

    /**
     * Used to center the frame: on a 1920x1080 screen the window starts at x = (1920 - 600) / 2 =
     * 660 and y = (1080 - 180) / 2 = 450.
     */
    private int dialogHeight = 180, dialogWidth = 600;

    private String competitionName, pool;

    /**
     * Parallel arrays: entry i of firstNames pairs with entry i of lastNames as one line of the
     * saved draw, so lastNames needs at least as many entries as firstNames or the write loop
     * throws.
     */
    private String[] firstNames, lastNames; // Auslosung einer Vorrunde wird
					    // Abgespeichert

    ResultSet resultSet, resultSet2, resultSet3, resultSet4, resultSet5; // ResultSet

    /**
     * Confirmation for deleting the file Wettkampf/<title>/<name>, answered through
     * deleteYesButton and deleteNoButton in a three-row grid of question, note and buttons.
     */
    public DeleteConfirmDialog(String name, String title) {
	Dimension screenSize = ScreenUtils.getScreenSize2();
	setBounds((screenSize.width - dialogWidth) / 2, (screenSize.height - dialogHeight) / 2, dialogWidth,
		dialogHeight);
	GridLayout bord = new GridLayout(3, 1);
	this.setLayout(bord);
	this.setTitle(Translator.translate("general.attention"));
	this.setBackground(Color.lightGray);
	Image img = this.getToolkit().getImage(Translator.translate("window.logo.small"));
	MediaTracker mt = new MediaTracker(this);
	mt.addImage(img, 0);
	try {
	    // Blocks until the icon image is loaded so it is ready for setIconImage; an interruption
	    // is ignored and the icon is set anyway.
	    mt.waitForAll();
	} catch (InterruptedException e) {
	}
	this.setIconImage(img);

	competitionName = title;
	fileName = name;

	this.questionLabel = new JLabel(
		Translator.translate("question.delete.delete.file") + " " + fileName);
	this.noteLabel = new JLabel(Translator.translate("question.delete.delete.file2"));

	deleteYesButton.addActionListener(this);
	deleteNoButton.addActionListener(this);
	buttonPanel.add(deleteYesButton);
	buttonPanel.add(deleteNoButton);
	questionPanel.add(questionLabel);
	notePanel.add(noteLabel);
	this.add(questionPanel);
	this.add(notePanel);
	this.add(buttonPanel);
	// Closing the window through its frame control only hides and disposes it, with no file
	// operation.
	addWindowListener(new WindowAdapter() {
	    @Override
	    public void windowClosing(WindowEvent event) {
		setVisible(false);
		dispose();
	    }
	});
	// The dialog shows itself, so callers only construct it.
	this.setVisible(true);
    }

    // ============================= Auslosung löschen
    public DeleteConfirmDialog(String name, String title, int variant) { // Konstruktor

	// Confirmation for deleting a stored draw, answered through drawYesButton and drawNoButton;
	// the yes button removes Wettkampf/<title>/Auslosung/<name>.
	Dimension screenSize = ScreenUtils.getScreenSize2();
	setBounds((screenSize.width - dialogWidth) / 2, (screenSize.height - dialogHeight) / 2, dialogWidth,
		dialogHeight);
	GridLayout bord = new GridLayout(3, 1);
	this.setLayout(bord);
	this.setTitle(Translator.translate("general.attention"));
	this.setBackground(Color.lightGray);
	Image img = this.getToolkit().getImage(Translator.translate("window.logo.small"));
	MediaTracker mt = new MediaTracker(this);
	mt.addImage(img, 0);
	try {
	    mt.waitForAll();
	} catch (InterruptedException e) {
	}
	this.setIconImage(img);
	/***********************************************************************
	 * ********* * @param name Dateiname * @param title Wettkampfname
	 **********************************************************************/

	competitionName = title;

	fileName = name;

	this.questionLabel = new JLabel(
		Translator.translate("question.delete.delete.draw") + " " + fileName);
	this.noteLabel = new JLabel(Translator.translate("question.delete.delete.file2"));

	drawYesButton.addActionListener(this);
	drawNoButton.addActionListener(this);
	buttonPanel.add(drawYesButton);
	buttonPanel.add(drawNoButton);
	questionPanel.add(questionLabel);
	notePanel.add(noteLabel);
	this.add(questionPanel);
	this.add(notePanel);
	this.add(buttonPanel);

	addWindowListener(new WindowAdapter() {
	    @Override
	    public void windowClosing(WindowEvent event) {
		setVisible(false);
		dispose();
	    }
	});

	this.setVisible(true);
    }

    /**
     * Confirmation for saving a preliminary-round draw of one pool over an existing file; the name
     * arrays are held in fields until the yes button writes them.
     */
    public DeleteConfirmDialog(String name, String title, String joker, String[] drawVorname,
	    String[] drawNachname) {// Konstruktor
	Dimension screenSize = ScreenUtils.getScreenSize2();
	setBounds((screenSize.width - dialogWidth) / 2, (screenSize.height - dialogHeight) / 2, dialogWidth,
		dialogHeight);

	// Four rows instead of three because an extra panel with the category message is added above
	// the usual question, note and button rows.
	this.setLayout(new GridLayout(4, 1));
	this.setTitle(Translator.translate("general.attention"));
	this.setBackground(Color.lightGray);
	Image img = this.getToolkit().getImage(Translator.translate("window.logo.small"));
	MediaTracker mt = new MediaTracker(this);
	mt.addImage(img, 0);
	try {
	    mt.waitForAll();
	} catch (InterruptedException e) {
	}
	this.setIconImage(img);
	/***********************************************************************
	 * * @param name Dateiname * @param title Wettkampfname * @param joker
	 * Gruppe * @param drawVorname Vornamen des Starters * @param
	 * drawNachname Nachnamen des Starters
	 **********************************************************************/
	competitionName = title;
	fileName = name;
	pool = joker;
	firstNames = drawVorname;
	lastNames = drawNachname;

	JLabel lab3 = new JLabel(Translator.translate("error.delete.save.kategorie"));
	JPanel panel4 = new JPanel();
	panel4.add(lab3);
	add(panel4);

	// The label shows the same name, pool word and pool combination that actionPerformed uses for
	// the file name, without the .txt ending.
	this.questionLabel = new JLabel(Translator.translate("question.delete.delete.draw") + " " + fileName + "-"
		+ Translator.translate("general.pool") + joker);
	this.noteLabel = new JLabel(Translator.translate("question.delete.overwrite.file2"));

	saveYesButton.addActionListener(this);
	saveNoButton.addActionListener(this);
	buttonPanel.add(saveYesButton);
	buttonPanel.add(saveNoButton);
	questionPanel.add(questionLabel);
	notePanel.add(noteLabel);
	this.add(questionPanel);
	this.add(notePanel);
	this.add(buttonPanel);

	addWindowListener(new WindowAdapter() {
	    @Override
	    public void windowClosing(WindowEvent event) {
		setVisible(false);
		dispose();
	    }
	});

	this.setVisible(true);
    }

    /**
     * Confirmation for deleting a result; the given ResultSet is kept in resultSet and the
     * question label shows no file name.
     */
    public DeleteConfirmDialog(ResultSet set2, String title) { // Konstruktor
	Dimension screenSize = ScreenUtils.getScreenSize2();
	setBounds((screenSize.width - dialogWidth) / 2, (screenSize.height - dialogHeight) / 2, dialogWidth,
		dialogHeight);
	GridLayout bord = new GridLayout(3, 1);
	this.setLayout(bord);
	this.setTitle(Translator.translate("general.attention"));
	this.setBackground(Color.lightGray);
	Image img = this.getToolkit().getImage(Translator.translate("window.logo.small"));
	MediaTracker mt = new MediaTracker(this);
	mt.addImage(img, 0);
	try {
	    mt.waitForAll();
	} catch (InterruptedException e) {
	}
	this.setIconImage(img);

	competitionName = title;
	resultSet = set2;

	this.questionLabel = new JLabel(
		Translator.translate("question.delete.delete.result") + " ");
	this.noteLabel = new JLabel(Translator.translate("question.delete.delete.file2"));

	resultYesButton.addActionListener(this);
	resultNoButton.addActionListener(this);
	buttonPanel.add(resultYesButton);
	buttonPanel.add(resultNoButton);
	questionPanel.add(questionLabel);
	notePanel.add(noteLabel);
	this.add(questionPanel);
	this.add(notePanel);
	this.add(buttonPanel);

	addWindowListener(new WindowAdapter() {
	    @Override
	    public void windowClosing(WindowEvent event) {
		setVisible(false);
		dispose();
	    }
	});

	this.setVisible(true);
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
	// Any no button closes the frame; these sources match none of the yes branches below, so
	// nothing else happens for them.
	if ((ae.getSource().equals(deleteNoButton)) || (ae.getSource().equals(drawNoButton))
		|| (ae.getSource().equals(saveNoButton)) || (ae.getSource().equals(extraNoButton1))
		|| (ae.getSource().equals(extraNoButton2)) || (ae.getSource().equals(extraNoButton3))
		|| (ae.getSource().equals(extraNoButton4)) || (ae.getSource().equals(resultNoButton))) {
	    this.setVisible(false);
	    this.dispose();
	}

	// ---------------- Fall 1 -------------------------
	if (ae.getSource().equals(deleteYesButton)) { // Löschbutton gedrückt
	    // The path is relative to the working directory; the boolean result of delete is not read,
	    // so the dialog closes whether or not a file was removed.
	    File filedatei = new File("Wettkampf/" + competitionName + "/" + fileName);
	    filedatei.delete();
	    this.setVisible(false);
	    this.dispose();
	}

	// --------------- Fall 2 -------------------------
	else if (ae.getSource().equals(drawYesButton)) { // Löschbutton gedrückt
	    File filedatei = new File("Wettkampf/" + competitionName + "/Auslosung/" + fileName);
	    filedatei.delete();
	    this.setVisible(false);
	    this.dispose();
	}

	// ---------------- Fall 3 -------------------------
	else if (ae.getSource().equals(saveYesButton)) { // Speicherbutton gedrückt
	    try {
		FileWriter writer;
		// A pool of exactly one space means no pool and the file is named <name>.txt; otherwise,
		// for example, name "U12" and pool "A" give
		// Wettkampf/<competition>/Auslosung/U12-<translated pool word>A.txt. FileWriter replaces
		// any existing file of that name.
		if (!" ".equals(pool)) {
		    writer = new FileWriter("Wettkampf/" + competitionName + "/Auslosung/" + fileName + "-"
			    + Translator.translate("general.pool") + pool + ".txt");
		    for (int i = 0; i < firstNames.length; i++) {
			// Each entry becomes one line of the form "first;last;" ending with a newline.
			writer.write(firstNames[i] + ";" + lastNames[i] + ";\n");
		    }
		    writer.close();
		} else {
		    writer = new FileWriter("Wettkampf/" + competitionName + "/Auslosung/" + fileName + ".txt");
		    for (int i = 0; i < firstNames.length; i++) {
			writer.write(firstNames[i] + ";" + lastNames[i] + ";\n");
		    }
		    writer.close();
		}
		// The success message and closing follow either write path; an IOException skips them,
		// prints the stack trace and leaves the dialog open.
		new MessageDialog("Datei erfolgreich nach \"Wettkampf/" + competitionName + "/Auslosung/"
			+ "\" gespeichert!");
		this.setVisible(false);
		this.dispose();
	    } catch (IOException e) {
		e.printStackTrace();
	    }
	}
    }
}
