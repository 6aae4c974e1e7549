/*
 * Builds a context menu with refresh, expand-all and collapse-all items, each sending its event to
 * the one listener passed to the constructor. Every item's action command is the translated text
 * for its key, so the listener must match against Translator.translate of the same key.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

public class BasicPopupMenu extends JPopupMenu {

	private static final long serialVersionUID = 8682877706784131645L;


	public BasicPopupMenu(ActionListener listener) {
		super();
		JMenuItem mi = new JMenuItem (Translator.translate("system.actualize")); 
		mi.setActionCommand(Translator.translate("system.actualize"));
		// The icon path is a plain file name, so it is resolved against the working directory
		// rather than the classpath.
		mi.setIcon(new ImageIcon("images/Re1.gif"));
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
