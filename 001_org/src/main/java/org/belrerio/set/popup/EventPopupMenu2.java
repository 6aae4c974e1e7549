/*
 * Builds a right-click menu with a change-event item, a separator, then expand-all and
 * collapse-all items, all sending their actions to the one listener passed in. Each item's action
 * command is its translated label. A listener that compares commands must therefore build the same
 * string with Translator.translate.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

public class EventPopupMenu2 extends JPopupMenu {

	private static final long serialVersionUID = 8682877706784131645L;

	public EventPopupMenu2(ActionListener listener) {
		JMenuItem mi = new JMenuItem(Translator.translate("main.menu.event.change"));
		mi.setActionCommand(Translator.translate("main.menu.event.change"));
		mi.setIcon(new ImageIcon("images/Cardfile.gif"));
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
