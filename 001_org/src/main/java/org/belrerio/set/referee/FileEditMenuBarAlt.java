/*
 * Builds the same kind of menu bar: a translated File menu with a separator and a close item, plus
 * a translated actualize item with its own icon, both wired to the one listener given to the
 * constructor.
 */
package org.belrerio.set.referee;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.belrerio.set.i18n2.Translator;

class FileEditMenuBarAlt extends JMenuBar {
	
	private static final long serialVersionUID = 2186548401516718681L;
	
	/**
	 * The one listener gets events from both items and must tell them apart by source or by the
	 * default action command, which is the item text.
	 */
	public FileEditMenuBarAlt(ActionListener listener) {
		super();
		JMenu menu = new JMenu(Translator.translate("main.menu.file"));
		menu.setIcon(new ImageIcon("images/art4n.gif"));
		menu.addSeparator();
		JMenuItem item = new JMenuItem(Translator.translate("system.close"));
		item.addActionListener(listener);
		menu.add(item);
		add(menu);
		
		menu = new JMenu(Translator.translate("main.menu.edit"));
		menu.setIcon(new ImageIcon("images/Write1b.gif"));
		item = new JMenuItem(Translator.translate("system.actualize"));
		item.setIcon(new ImageIcon("images/Re1.gif"));
		item.addActionListener(listener);
		menu.add(item);
		
	}
	

}
