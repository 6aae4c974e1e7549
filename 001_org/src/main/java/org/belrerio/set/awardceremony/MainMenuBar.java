/*
 * Builds the menu bar from translated labels: a file menu with a close item and an edit menu with
 * a refresh item. Both items report to the one listener passed to the constructor.
 */
package org.belrerio.set.awardceremony;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.belrerio.set.i18n2.Translator;

/**
 * Haupt-Menu-Leiste
 */
class MainMenuBar extends JMenuBar {
	private static final long serialVersionUID = 9071486255154254059L;

	public MainMenuBar(ActionListener listener) {
		JMenu m;
		JMenuItem mi;
		m = new JMenu(Translator.translate("main.menu.file"));
		m.setIcon(new ImageIcon("images/art4n.gif")); //$NON-NLS-1$
		m.addSeparator();
		mi = new JMenuItem(Translator.translate("system.close"));
		// The listener is shared, so it must tell the items apart, for example by the action
		// command, which defaults to the translated label.
		mi.addActionListener(listener);
		m.add(mi);
		add(m);
		// Menüleiste Bearbeiten
		m = new JMenu(Translator.translate("main.menu.edit"));
		m.setIcon(new ImageIcon("images/Write1b.gif")); //$NON-NLS-1$
		mi = new JMenuItem(Translator.translate("system.actualize"));
		mi.setIcon(new ImageIcon("images/Re1.gif")); //$NON-NLS-1$
		mi.addActionListener(listener);
		m.add(mi);
		add(m);
	}
}
