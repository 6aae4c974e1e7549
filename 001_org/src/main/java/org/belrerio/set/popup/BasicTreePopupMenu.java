/*
 * Builds a three-item right-click menu for a tree, with refresh first and then expand all and
 * collapse all, split by a divider. Every item forwards to the one listener passed in, and each
 * item's action command equals its translated label.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

public class BasicTreePopupMenu extends JPopupMenu {

	private static final long serialVersionUID = 8682877706784131645L;

	/**
	 * Items are added in display order, and the separator after refresh sets it apart from the
	 * tree-wide expand and collapse pair.
	 */
	public BasicTreePopupMenu(ActionListener listener) {
		JMenuItem mi;

		mi = new JMenuItem(Translator.translate("system.actualize"));
		mi.setActionCommand(Translator.translate("system.actualize"));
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
