/*
 * Builds the smallest popup menu: refresh, then expand-all and collapse-all after a separator.
 * Each item forwards its click to the given ActionListener, with its translated label as the
 * action command. These keys are the same ones the larger menus use, so these items send the same
 * command strings as the matching items there.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

public class TreeActionsPopupMenu2 extends JPopupMenu {
	
	private static final long serialVersionUID = -2853203182737145050L;
	
	public TreeActionsPopupMenu2(ActionListener actionListener) {

		JMenuItem mi;

		mi = new JMenuItem(Translator.translate("system.actualize"));
		mi.setActionCommand(Translator.translate("system.actualize"));
		mi.setIcon(new ImageIcon("images/Re1.gif"));
		mi.addActionListener(actionListener);
		add(mi);
		
		addSeparator();
		
		mi = new JMenuItem(Translator.translate("general.expandall"));
		mi.setActionCommand(Translator.translate("general.expandall"));
		mi.setIcon(new ImageIcon("images/expandall.png"));
		mi.addActionListener(actionListener);
		add(mi);
		
		mi = new JMenuItem(Translator.translate("general.collapseall"));
		mi.setActionCommand(Translator.translate("general.collapseall"));
		mi.setIcon(new ImageIcon("images/collapseall.png"));
		mi.addActionListener(actionListener);
		add(mi);
	}
}
