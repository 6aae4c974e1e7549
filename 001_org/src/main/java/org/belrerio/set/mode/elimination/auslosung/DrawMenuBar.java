/*
 * Builds the category window's menu bar: a File menu with draw and close items, an Edit menu with
 * the seeding item and an empty Options menu. Every item reports to the one listener passed in. A
 * JMenuItem's action command defaults to its label, so the listener tells items apart by comparing
 * the command with the same translated texts.
 */
package org.belrerio.set.mode.elimination.auslosung;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.belrerio.set.i18n2.Translator;

class DrawMenuBar extends JMenuBar {

	private static final long serialVersionUID = -7609102047307915876L;

	public DrawMenuBar(ActionListener listener) {
		JMenu m = new JMenu(
				Translator.translate("main.menu.file"));
		m.setIcon(new ImageIcon("images/art4n.gif"));

		JMenuItem mi = new JMenuItem(
				Translator.translate("main.menu.drawing"));
		mi.addActionListener(listener);
		m.add(mi);
		m.addSeparator();

		// CategorySelectionFrame closes itself when it sees this "system.close" text as the
		// command.
		mi = new JMenuItem(Translator.translate("system.close"));
		mi.addActionListener(listener);
		m.add(mi);
		add(m);

		m = new JMenu(
				Translator.translate("main.menu.edit"));
		m.setIcon(new ImageIcon("images/Write1b.gif"));

		mi = new JMenuItem(
				Translator.translate("registration.regind.set"));
		mi.addActionListener(listener);
		m.add(mi);
		m.addSeparator();
		add(m);

		// Added without any items.
		m = new JMenu(Translator.translate("system.option"));

		add(m);
	}
}
