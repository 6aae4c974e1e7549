/*
 * Builds the context menu for certificate entries, with edit, certificate, label, delete, and
 * expand and collapse all, each group split by a separator. All six items forward to the one
 * listener supplied. Each action command equals the translated label, so the listener must compare
 * against Translator.translate of the same key.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

public class CertificatePopupMenu extends JPopupMenu {

	private static final long serialVersionUID = 8682877706784131645L;

	public CertificatePopupMenu(ActionListener listener) {
		JMenuItem mi;

		// The edit command uses the shared "main.menu.edit" key, which the place, draw-mode and
		// timetable menus also use. A listener attached to more than one of these menus therefore
		// receives the same string from each.
		mi = new JMenuItem(Translator.translate("main.menu.edit"));
		mi.setActionCommand(Translator.translate("main.menu.edit"));
		mi.setIcon(new ImageIcon("images/Write2a.gif"));
		mi.addActionListener(listener);
		add(mi);

		addSeparator();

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

		mi = new JMenuItem(Translator.translate("system.delete"));
		mi.setActionCommand(Translator.translate("system.delete"));
		mi.setIcon(new ImageIcon("images/mop0b.gif"));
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
