/*
 * Builds the main menu bar with a File menu and an Edit menu. Each item's action command equals
 * its label, and all clicks go to the one listener passed in. A single field, currentItem, holds
 * each new item until it is added, so after construction it refers to the last one, the SMTP
 * PKPASS entry. Parts of the Edit menu are chosen once, at construction, from MainFrame flags:
 * role and branding, database mode, and selected sport. Later changes to those flags do not
 * rebuild the bar.
 */
package org.belrerio.set.menu.bar;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.swing.extensions.MenuDecorator;

public class MainMenuBar2 extends JMenuBar {
	private static final long serialVersionUID = 1L;

	/**
	 * A working slot reused for every item; nothing reads it once its item has been added to a
	 * menu.
	 */
	private JMenuItem currentItem;

	public MainMenuBar2(final ActionListener listener) {

		// File
		JMenu mfile = new JMenu(Translator.translate("main.menu.file"));
		mfile.setIcon(new ImageIcon("images/art4n.gif"));

		currentItem = new JMenuItem(Translator.translate("save.as.csv"));
		currentItem.setIcon(new ImageIcon("images/save.gif"));
		currentItem.setActionCommand(Translator.translate("save.as.csv"));
		currentItem.addActionListener(listener);
		mfile.add(currentItem);

		// This item shares the base label with the previous one; the appended English suffix keeps
		// the two action commands distinct.
		currentItem = new JMenuItem(Translator.translate("save.as.csv")
				+ " (Import formated CSV file)");
		currentItem.setIcon(new ImageIcon("images/save.gif"));
		currentItem.setActionCommand(Translator.translate("save.as.csv")
				+ " (Import formated CSV file)");
		currentItem.addActionListener(listener);
		mfile.add(currentItem);

		mfile.addSeparator();

		currentItem = new JMenuItem(Translator.translate("save.as.print.as"));
		currentItem.setIcon(new ImageIcon("images/open.gif"));
		currentItem.setActionCommand(Translator.translate("save.as.print.as"));
		currentItem.addActionListener(listener);
		mfile.add(currentItem);

		mfile.addSeparator();

		// close
		currentItem = new JMenuItem(Translator.translate("system.close"));
		currentItem.setActionCommand(Translator.translate("system.close"));
		currentItem.addActionListener(listener);
		mfile.add(currentItem);
		add(mfile);

		// ////////// EDIT ///////////////////
		
		JMenu medit = new JMenu(Translator.translate("main.menu.edit"));
		medit.setIcon(new ImageIcon("images/Write1b.gif"));
		// add coach and referee
		if (!MainFrame.getInstance().isBundesligaLogo()
				&& !MainFrame.getInstance().isJudgeRole()
				&& !MainFrame.getInstance().isBrandedNone()) {
			currentItem = new JMenuItem(
					Translator.translate("registration.regcoach.head"));
			currentItem.setActionCommand(Translator
					.translate("registration.regcoach.head"));
			currentItem.setIcon(new ImageIcon("images/coach_add.gif"));
			currentItem.addActionListener(listener);
			medit.add(currentItem);

			currentItem = new JMenuItem(
					Translator.translate("registration.regreferee.head"));
			currentItem.setActionCommand(Translator
					.translate("registration.regreferee.head"));
			currentItem.setIcon(new ImageIcon("images/referee_add.gif"));
			currentItem.addActionListener(listener);
			medit.add(currentItem);
		}

		currentItem = new JMenuItem(
				Translator.translate("registration.regofficial.head"));
		currentItem.setActionCommand(Translator
				.translate("registration.regofficial.head"));
		currentItem.setIcon(new ImageIcon("images/official_add.gif"));
		currentItem.addActionListener(listener);
		medit.add(currentItem);

		// edit comment
		medit.addSeparator();
		currentItem = new JMenuItem(Translator.translate("main.menu.edit") + " "
				+ Translator.translate("comment.title"));
		currentItem.setActionCommand(Translator.translate("main.menu.edit")
				+ " " + Translator.translate("comment.title"));
		currentItem.setIcon(new ImageIcon("images/People_011.gif"));
		currentItem.addActionListener(listener);
		medit.add(currentItem);

		// delete comment
		currentItem = new JMenuItem(Translator.translate("system.delete") + " "
				+ Translator.translate("comment.title"));

		currentItem.setActionCommand(Translator.translate("system.delete") + " "
				+ Translator.translate("comment.title"));
		currentItem.setIcon(new ImageIcon("images/People_010.gif"));
		currentItem.addActionListener(listener);
		medit.add(currentItem);

		// FORMAT NAMES
		medit.addSeparator();
		// The English phrase itself is passed as the key, so the label and command are whatever
		// translate returns for that phrase.
		currentItem = new JMenuItem(
				Translator.translate("Format Names: LASTNAME Firstname"));
		currentItem.setActionCommand(Translator
				.translate("Format Names: LASTNAME Firstname"));
		currentItem.setIcon(new ImageIcon("images/People_011.gif"));
		currentItem.addActionListener(listener);
		medit.add(currentItem);

		// ODF participation update message
		medit.addSeparator();
		currentItem = new JMenuItem(
				"ODF - Generate Participation Update Message");
		currentItem.setActionCommand("ODF - Generate Participation Update Message");
		currentItem.setIcon(new ImageIcon("images/code.png"));
		currentItem.addActionListener(listener);
		medit.add(currentItem);

		// Select Empty Clubs
		medit.addSeparator();
		currentItem = new JMenuItem(
				Translator.translate("Select clubs with no athletes"));
		currentItem.setActionCommand(Translator
				.translate("Select clubs with no athletes"));
		currentItem.setIcon(new ImageIcon("images/check.gif"));
		currentItem.addActionListener(listener);
		medit.add(currentItem);

		// Email accreditation appears only when getDbMode() passes this comparison with "online".
		if (MainFrame.getInstance().getDbMode() == "online") {

			medit.addSeparator();
			currentItem = new JMenuItem(
					Translator.translate("accreditation") + " - send by email");
			currentItem.setActionCommand(Translator.translate("accreditation")
					+ " - send by email");
			currentItem.setIcon(new ImageIcon("images/sd.png"));
			currentItem.addActionListener(listener);
			medit.add(currentItem);

		}

		// The parking-card group needs online mode plus either the judge role or the Bundesliga
		// logo.
		if (MainFrame.getInstance().getDbMode() == "online"
				&& (MainFrame.getInstance().isJudgeRole() || MainFrame
						.getInstance().isBundesligaLogo())) {

			medit.addSeparator();

			// Inside that group, the PKPASS email item is added only for the Bundesliga logo and
			// is followed by its own separator.
			if (MainFrame.getInstance().isBundesligaLogo()) {
				currentItem = new JMenuItem(
						Translator.translate("PKPASS - send by email"));
				currentItem.setActionCommand(Translator
						.translate("PKPASS - send by email"));
				currentItem.setIcon(new ImageIcon("images/pkpass.png"));
				currentItem.addActionListener(listener);
				medit.add(currentItem);

				medit.addSeparator();
			}

			// The label joins three translations with spaces (edit, comment, parkcard), and the
			// delete item below uses the same pattern with the delete word.
			currentItem = new JMenuItem(Translator.translate("main.menu.edit")
					+ " " + Translator.translate("comment.title") + " "
					+ Translator.translate("parkcard"));
			currentItem.setActionCommand(Translator.translate("main.menu.edit")
					+ " " + Translator.translate("comment.title") + " "
					+ Translator.translate("parkcard"));
			currentItem.setIcon(new ImageIcon("images/parking.png"));
			currentItem.addActionListener(listener);
			medit.add(currentItem);

			// delete parkcard comment
			currentItem = new JMenuItem(Translator.translate("system.delete")
					+ " " + Translator.translate("comment.title") + " "
					+ Translator.translate("parkcard"));

			currentItem.setActionCommand(Translator.translate("system.delete")
					+ " " + Translator.translate("comment.title") + " "
					+ Translator.translate("parkcard"));
			currentItem.setIcon(new ImageIcon("images/parking.png"));
			currentItem.addActionListener(listener);
			medit.add(currentItem);

			medit.addSeparator();
			// These two labels are fixed German strings, so their action commands do not change
			// with the language.
			currentItem = new JMenuItem("Einfache Parkkarte erstellen");
			currentItem.setActionCommand("Einfache Parkkarte erstellen");
			currentItem.setIcon(new ImageIcon("images/parking.png"));
			currentItem.addActionListener(listener);
			medit.add(currentItem);
			currentItem = new JMenuItem("Einfache Parkkarte verschicken");
			currentItem.setActionCommand("Einfache Parkkarte verschicken");
			currentItem.setIcon(new ImageIcon("images/parking.png"));
			currentItem.addActionListener(listener);
			medit.add(currentItem);

			medit.addSeparator();
			currentItem = new JMenuItem(Translator.translate("format.preview")
					+ " - " + Translator.translate("parkcard.send"));
			currentItem.setActionCommand(Translator.translate("format.preview")
					+ " - " + Translator.translate("parkcard.send"));
			currentItem.setIcon(new ImageIcon("images/parking.png"));
			currentItem.addActionListener(listener);
			medit.add(currentItem);

			currentItem = new JMenuItem(
					Translator.translate("parkcard.send"));
			currentItem.setActionCommand(Translator
					.translate("parkcard.send"));
			currentItem.setIcon(new ImageIcon("images/parking.png"));
			currentItem.addActionListener(listener);
			medit.add(currentItem);

			// SAVE PARKCARD ///
			medit.addSeparator();
			// The label joins the parkcard and save translations with " - ", and the action
			// command is built the same way.
			currentItem = new JMenuItem(Translator.translate("parkcard") + " - "
					+ Translator.translate("general.save"));
			currentItem.setActionCommand(Translator.translate("parkcard")
					+ " - " + Translator.translate("general.save"));
			currentItem.setIcon(new ImageIcon("images/parking.png"));
			currentItem.addActionListener(listener);
			medit.add(currentItem);
		}

		// Reset printing status
		medit.addSeparator();
		// Everything from here down is added whatever the role, except the online-only certificate
		// upload and the WKF item.
		currentItem = new JMenuItem("Reset Accreditation Print Status");
		currentItem.setActionCommand("Reset Accreditation Print Status");
		currentItem.setIcon(new ImageIcon("images/sd.png"));
		currentItem.addActionListener(listener);
		medit.add(currentItem);

		// SEND EMAIL TO SELECTION
		medit.addSeparator();
		currentItem = new JMenuItem("Send Email to selection");
		currentItem.setActionCommand("Send Email to selection");
		currentItem.setIcon(new ImageIcon("images/email_go.png"));
		currentItem.addActionListener(listener);
		medit.add(currentItem);

		// UPLOAD CERTIFICATES

		if (MainFrame.getInstance().getDbMode() == "online") {

			medit.addSeparator();
			currentItem = new JMenuItem("Certificates - Upload Online");
			currentItem.setActionCommand("Certificates - Upload Online");
			currentItem.setIcon(new ImageIcon("images/setlogo.png"));
			currentItem.addActionListener(listener);
			medit.add(currentItem);

		}

		// insert wkf certificate number
		if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_WKF) {
			// Only for SPORT_ID_WKF; other sports get neither this separator nor the item.
			medit.addSeparator();
			currentItem = new JMenuItem(
					"WKF Certificate number");
			currentItem.setActionCommand("WKF Certificate number");
			currentItem.setIcon(new ImageIcon("images/ma-img/wkf.png"));
			currentItem.addActionListener(listener);
			medit.add(currentItem);

		}
		

		// find special characters
		medit.addSeparator();
		currentItem = new JMenuItem("Find special characters in names");
		currentItem.setActionCommand("Find special characters in names");
		currentItem.setIcon(new ImageIcon("images/check.gif"));
		currentItem.addActionListener(listener);
		medit.add(currentItem);
		
		// SEND EMAIL PK_PASS via SMTP
		medit.addSeparator();
		// Added whatever the mode or role, unlike the PKPASS email item above, which needs online
		// mode and the Bundesliga logo.
		currentItem = new JMenuItem(
				Translator.translate("PKPASS - send by email (SMTP)"));
		currentItem.setActionCommand(Translator
				.translate("PKPASS - send by email (SMTP)"));
		currentItem.setIcon(new ImageIcon("images/pkpass.png"));
		currentItem.addActionListener(listener);
		medit.add(currentItem);
		
		// Constructed with the finished Edit menu, once all items are in place and before the menu
		// is added to the bar.
		new MenuDecorator(medit);
		add(medit);
	}

}
