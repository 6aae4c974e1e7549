/*
 * Shows a point list sheet in its own window. The constructor builds the window and makes it
 * visible, so creating the object is enough to display it. The file menu's items all call back
 * into actionPerformed, which matches the command text against translated labels. It then saves
 * the panel as an image, prints from a text form, writes a PDF or closes the window. Each check is
 * a separate if, so one command can match more than one branch only if two labels translate alike.
 */
package org.belrerio.set.mode.punkte.auslosung;

import java.awt.Color;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

import org.belrerio.set.clubreport.FileEditorFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.pdf2.PointsFormPdfWriter;
import org.belrerio.set.print2.SimpleSheetPrinter;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.os.MacOsUtils;

public class PointsListFrame extends JFrame implements ActionListener {
	private static final long serialVersionUID = 7734239328605147152L;
	final int frameWidth = 1020;
	final int frameHeight = 720;
	private String matchInfo;
	private String title;
	String eventName;
	private PointsDrawPanel4 drawPanel;

	public PointsListFrame(String eventName, String title, String matchInfo) {
		// Hook up this frame to enable the Mac OS X key bindings
		MacOsUtils.bindCloseWindowShortcut(this);

		// The drawing panel gets the fixed 1020 by 720 frame size as its preferred size, which
		// pack() later uses to size the window.
		drawPanel = new PointsDrawPanel4(frameWidth, frameHeight, eventName, title, this, matchInfo);

		this.setTitle(eventName);
		JScrollPane sc = new JScrollPane(drawPanel);

		sc.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
		sc.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		sc.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		sc.setSize(frameWidth, frameHeight + 10);
		sc.setBackground(Color.white);
		add(sc);
		this.title = title;
		this.eventName = eventName;
		this.matchInfo = matchInfo;

		// Frames icon
		Image img = this.getToolkit().getImage(Translator.translate("window.logo.small"));
		// Waits until the icon image has fully loaded before setting it. An interrupt just stops
		// the wait, and the icon is set anyway.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException ie) {
		}
		this.setIconImage(img);

		// Actionhandling
		this.setJMenuBar(new FileMenuBar(this));

		// Closing the window hides it and releases its resources.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {

				setVisible(false);
				dispose();

			}
		});

		this.pack();
		this.setVisible(true);

	}

	public void actionPerformed(ActionEvent ae) {

		String cmd = ae.getActionCommand();

		// Actualize Button
		if (cmd.equals(Translator.translate("system.actualize"))) {
			// Rebuilds the sheet by opening a fresh window with the same event, title and match
			// data, then disposes this one.
			new PointsListFrame(eventName, title, matchInfo);
			setVisible(false);
			dispose();

		}

		// Exit procedure
		if (cmd.equals(Translator.translate("system.close"))) {
			setVisible(false);
			dispose();
		}

		// Save as GIF
		if (cmd.equals(Translator.translate("draw.save.as.gif"))) {

			drawPanel.saveAsImage("gif", eventName);

		}

		// Save as BMP
		if (cmd.equals(Translator.translate("draw.save.as.bmp"))) {

			drawPanel.saveAsImage("bmp", eventName);

		}

		// Save as PNG
		if (cmd.equals(Translator.translate("draw.save.as.png"))) {

			drawPanel.saveAsImage("png", eventName);

		}

		// Save as JPG
		if (cmd.equals(Translator.translate("draw.save.as.jpg"))) {

			drawPanel.saveAsImage("jpg", eventName);

		}

		// change Text
		if (cmd.equals(Translator.translate("draw.point.change.text"))
				&& eventName != Translator.translate("general.form")) {

			new FileEditorFrame(title, "PunkteFinale-" + eventName);
		}

		// Print Form
		if (cmd.equals(Translator.translate("print.print"))) {

			// The printer reads the form text from a path built from the title, under the
			// "Wettkampf" folder.
			SimpleSheetPrinter sfp3 = new SimpleSheetPrinter("Wettkampf/"
					+ title + "/PunkteFinale-Formular.txt", title,
					eventName, matchInfo);

			// Printing starts only if page setup and then the print dialog both succeed. A
			// cancelled page setup skips the print dialog. Print errors are written to standard
			// error.
			if (sfp3.setupPage() && sfp3.showPrintDialog()) {

				try {
					sfp3.startPrint();

				} catch (Exception e) {
					System.err.println(e.toString());
				}
			}

		}

		// PDF-Ausgabe
		if (cmd.equals(Translator.translate("print.as.pdf"))) {

			// Reuses the main window's file chooser in directory mode. The PDF is written only
			// when a directory is approved, with backslashes in its path turned into forward
			// slashes.
			MainFrame.getInstance().getFileChooser()
					.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			MainFrame.getInstance().getFileChooser()
					.setDialogTitle(Translator.translate("filechooser_save_to_directory"));
			MainFrame.getInstance().getFileChooser()
					.setDialogType(JFileChooser.SAVE_DIALOG);

			if (MainFrame.getInstance().getFileChooser()
					.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {

				new PointsFormPdfWriter(MainFrame.getInstance().getFileChooser()
						.getSelectedFile().toString().replace('\\', '/'),
						title, eventName, matchInfo);

			}

		}
	}
}
