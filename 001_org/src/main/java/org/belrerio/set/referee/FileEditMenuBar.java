/*
 * Builds a Swing menu bar with a translated File menu that holds a separator followed by a close
 * item, and sets up a translated actualize item with its own icon; both items send their events to
 * the single listener passed to the constructor.
 */
package org.belrerio.set.referee;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.belrerio.set.i18n2.Translator;

class FileEditMenuBar extends JMenuBar {

	private static final long serialVersionUID = 2186548401516718681L;

	/**
	 * Both items share one listener, so it has to tell them apart by event source or action
	 * command, which defaults to the translated item text.
	 */
	public FileEditMenuBar(ActionListener listener) {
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
