/*
 * Builds a File and an Edit menu whose labels come from Translator keys, so they follow the
 * current language; all three items report to the one listener passed in.
 */
package org.belrerio.set.registration;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.belrerio.set.i18n2.Translator;

/**
 * 
 * The menu bar.
 * 
 */
class CatalogMenuBar extends JMenuBar {


	private static final long serialVersionUID = -5017704730463215686L;

	
	public CatalogMenuBar(ActionListener listener) {
		
		super();
		JMenu menu;
		JMenuItem item;

		// File

		menu = new JMenu(Translator.translate("main.menu.file"));
		menu.setIcon(new ImageIcon("images/art4n.gif"));

		menu.addSeparator();

		item = new JMenuItem(Translator.translate("system.close"));
		// No action command is set, so Swing hands the listener this item's translated text as its
		// command; changing a key's text changes what the listener receives.
		item.addActionListener(listener);
		menu.add(item);

		add(menu);

		// Edit

		menu = new JMenu(Translator.translate("main.menu.edit"));
		menu.setIcon(new ImageIcon("images/Write1b.gif"));

		item = new JMenuItem(Translator.translate("registration.put.together.cats"));
		item.addActionListener(listener);
		menu.add(item);

		item = new JMenuItem(Translator.translate("main.menu.cat.merge.ind"));
		item.addActionListener(listener);
		menu.add(item);
		
		add(menu);

	}
}
