/*
 * Puts a File menu, holding a save item, a separator and a close item, and an Edit menu with one
 * item onto the bar; labels are Translator lookups and every item shares the listener given.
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
class FileEditMenuBarAlt extends JMenuBar {


	private static final long serialVersionUID = -9044395343180061597L;

	
	public FileEditMenuBarAlt(ActionListener listener) {
		
		super();
		JMenu menu;
		JMenuItem item;

		// File

		menu = new JMenu(Translator.translate("main.menu.file"));
		menu.setIcon(new ImageIcon("images/art4n.gif"));

		item = new JMenuItem(Translator.translate("general.save"));
		item.setIcon(new ImageIcon("images/save.gif"));
		item.addActionListener(listener);
		menu.add(item);

		menu.addSeparator();

		// The close item gets no icon, unlike the other two items; its action command defaults to
		// its translated label.
		item = new JMenuItem(Translator.translate("system.close"));
		item.addActionListener(listener);
		menu.add(item);

		add(menu);
		
		// Edit

		menu = new JMenu(Translator.translate("main.menu.edit"));
		menu.setIcon(new ImageIcon("images/Write1b.gif"));

		item = new JMenuItem(Translator.translate("system.actualize"));
		item.setIcon(new ImageIcon("images/Re1.gif"));
		item.addActionListener(listener);
		menu.add(item);

		add(menu);

	}
}
