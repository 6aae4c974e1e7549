/*
 * Builds a short context menu: a load entry, then expand-all and collapse-all after a separator.
 * All three items report to the given listener, each with its translated label as the action
 * command.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

public class DoubleEliminationLoadPopupMenu extends JPopupMenu {

	private static final long serialVersionUID = -7890463063030644071L;

	public DoubleEliminationLoadPopupMenu(ActionListener l) {
		JMenuItem mi = new JMenuItem(
				Translator.translate("load.doubleelimination.text"));
		// Unlike the combined load/edit items in sibling menus, here the label and the command are
		// the same single translation.
		mi.setActionCommand(Translator.translate("load.doubleelimination.text"));
		mi.setIcon(new ImageIcon("images/open.gif"));
		mi.addActionListener(l);
		add(mi);
		addSeparator();
		mi = new JMenuItem(Translator.translate("general.expandall"));
		mi.setActionCommand(Translator.translate("general.expandall"));
		mi.setIcon(new ImageIcon("images/expandall.png"));
		mi.addActionListener(l);
		add(mi);
		mi = new JMenuItem(Translator.translate("general.collapseall"));
		mi.setActionCommand(Translator.translate("general.collapseall"));
		mi.setIcon(new ImageIcon("images/collapseall.png"));
		mi.addActionListener(l);
		add(mi);
	}
}
