/*
 * Builds a popup menu with a point-table item, a separator, and the expand/collapse pair, all
 * wired to one listener.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

public class PointTablePopupMenu extends JPopupMenu {

	private static final long serialVersionUID = 8682877706784131645L;

	public PointTablePopupMenu(ActionListener listener) {
		// The label joins two translations with " / ", but the action command uses only the first.
		// The listener therefore sees the shorter point-table string, so keep label and command in
		// step when editing either.
		JMenuItem mi = new JMenuItem(Translator.translate("load.pointtable") + " / " + Translator.translate("main.menu.edit"));
		mi.setActionCommand(Translator.translate("load.pointtable"));
		mi.setIcon(new ImageIcon("images/open.gif"));
		mi.addActionListener(listener);
		this.add(mi);

		this.addSeparator();
		
		mi = new JMenuItem(Translator.translate("general.expandall"));
		mi.setActionCommand(Translator.translate("general.expandall"));
		mi.setIcon(new ImageIcon("images/expandall.png"));
		mi.addActionListener(listener);
		this.add(mi);
		
		mi = new JMenuItem(Translator.translate("general.collapseall"));
		mi.setActionCommand(Translator.translate("general.collapseall"));
		mi.setIcon(new ImageIcon("images/collapseall.png"));
		mi.addActionListener(listener);
		this.add(mi);
	}
}
