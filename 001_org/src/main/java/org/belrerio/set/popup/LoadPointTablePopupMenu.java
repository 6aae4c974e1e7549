/*
 * Builds a shorter context menu with refresh, load point table, find entry and expand/collapse,
 * all forwarded to the single listener passed in. Each action command is a translated string, so
 * the listener must compare with the same translations.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

public class LoadPointTablePopupMenu extends JPopupMenu {

	private static final long serialVersionUID = 8682877706784131645L;


	public LoadPointTablePopupMenu(ActionListener listener) {
		super();
		JMenuItem mi = new JMenuItem (Translator.translate("system.actualize")); 
		mi.setActionCommand(Translator.translate("system.actualize"));
		mi.setIcon(new ImageIcon("images/Re1.gif"));
		mi.addActionListener(listener);
		add(mi);
		addSeparator();
		// The label shows the load and edit texts joined by " / ", yet the command carries only
		// the load.pointtable translation, matching the command of the same item in
		// DrawingPopupMenu.
		mi = new JMenuItem(Translator.translate("load.pointtable")+" / "+Translator.translate("main.menu.edit"));
		mi.setActionCommand(Translator.translate("load.pointtable"));
		mi.setIcon(new ImageIcon("images/open.gif"));
		mi.addActionListener(listener);
		add(mi);
		addSeparator();
		mi = new JMenuItem(Translator.translate("draw.find.entry"));
		mi.setActionCommand(Translator.translate("draw.find.entry"));
		mi.setIcon(new ImageIcon("images/Search.gif"));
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
