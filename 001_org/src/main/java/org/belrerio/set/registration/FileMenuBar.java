/*
 * Builds a bar with a single File menu holding a separator and one close item, labelled via
 * Translator and reporting to the listener passed in.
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
class FileMenuBar extends JMenuBar {


	private static final long serialVersionUID = 1270616292100653932L;

	
	public FileMenuBar(ActionListener listener) {
		
		super();
		JMenu menu;
		JMenuItem item;

		// File

		menu = new JMenu(Translator.translate("main.menu.file"));
		menu.setIcon(new ImageIcon("images/art4n.gif"));

		// The separator is added first, so it sits above the close item.
		menu.addSeparator();

		item = new JMenuItem(Translator.translate("system.close"));
		item.addActionListener(listener);
		menu.add(item);

		add(menu);

	}
}
