/*
 * Builds a File menu with a close item and an Edit menu with a refresh item, and sends both items'
 * clicks to the given listener, which tells them apart only by action command, the translated
 * label text.
 */
package org.belrerio.set.output;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.belrerio.set.i18n2.Translator;

class ResultsMenuBar extends JMenuBar {

	private static final long serialVersionUID = 9071486255154254059L;

	/**
	 * init MenuBar.
	 */
	public ResultsMenuBar(ActionListener listener) {
		//Datei-Menue
		JMenu m = new JMenu(Translator.translate("main.menu.file"));
		m.setIcon(new ImageIcon("images/art4n.gif"));
		// The separator goes in before any item, so it shows at the top of the File menu.
		m.addSeparator();
		JMenuItem mi = new JMenuItem(Translator.translate("system.close"));
		mi.addActionListener(listener);
		m.add(mi);
		this.add(m);

		//Bearbeiten-Menue
		m = new JMenu(Translator.translate("main.menu.edit"));
		m.setIcon(new ImageIcon("images/Write1b.gif"));
		mi = new JMenuItem(Translator.translate("system.actualize"));
		mi.setIcon(new ImageIcon("images/Re1.gif"));
		mi.addActionListener(listener);
		m.add(mi);
		this.add(m);
	}
}
