/*
 * Builds the context menu for place nodes, with two edit variants, certificate, label, and expand
 * and collapse all. Every item reports to the caller's listener, and each action command is the
 * item's translated label, so matching depends on the current translations.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

public class PlacePopupMenu extends JPopupMenu {

	private static final long serialVersionUID = 8682877706784131645L;

	public PlacePopupMenu(ActionListener listener) {
		JMenuItem mi;

		mi = new JMenuItem(Translator.translate("main.menu.edit"));
		mi.setActionCommand(Translator.translate("main.menu.edit"));
		mi.setIcon(new ImageIcon("images/Write2a.gif"));
		mi.addActionListener(listener);
		add(mi);

		addSeparator();

		// This command is "main.menu.edit" plus a space plus "general.place", so it begins with
		// the plain edit command. A listener that tests with startsWith or contains instead of
		// equals would confuse the two edit entries.
		mi = new JMenuItem(Translator.translate("main.menu.edit") + " "
				+ Translator.translate("general.place"));
		mi.setActionCommand(Translator.translate("main.menu.edit") + " "
				+ Translator.translate("general.place"));
		mi.setIcon(new ImageIcon("images/page_edit.png"));
		mi.addActionListener(listener);
		add(mi);

		addSeparator();

		// The certificate and label entries send the same commands as those in the certificate and
		// results menus.
		mi = new JMenuItem(Translator.translate("certificate"));
		mi.setActionCommand(Translator.translate("certificate"));
		mi.setIcon(new ImageIcon("images/page_white_medal.png"));
		mi.addActionListener(listener);
		add(mi);

		addSeparator();

		mi = new JMenuItem(Translator.translate("label"));
		mi.setActionCommand(Translator.translate("label"));
		mi.setIcon(new ImageIcon("images/orientation_landscape.png"));
		mi.addActionListener(listener);
		add(mi);

		addSeparator();

		mi = new JMenuItem(Translator.translate("general.expandall"));
		mi.setActionCommand(Translator.translate("general.expandall"));
		mi.setIcon(new ImageIcon("images/expandall.png"));
		mi.addActionListener(listener);
		add(mi);

		mi = new JMenuItem(Translator.translate("general.collapseall"));
		mi.setActionCommand(Translator.translate("general.collapseall"));
		mi.setIcon(new ImageIcon("images/collapseall.png"));
		mi.addActionListener(listener);
		add(mi);
	}
}
