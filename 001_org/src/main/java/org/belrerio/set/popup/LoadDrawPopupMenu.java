/*
 * Builds a menu with a load/edit entry followed by expand-all and collapse-all. All items use the
 * shared listener, and their commands are translated strings.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

public class LoadDrawPopupMenu extends JPopupMenu {

	private static final long serialVersionUID = 8682877706784131645L;

	public LoadDrawPopupMenu(ActionListener l) {
		JMenuItem mi = new JMenuItem(Translator.translate("load.draw")
				+ " / " + Translator.translate("main.menu.edit"));
		// Only the load-draw translation becomes the command. The " / " edit suffix appears in the
		// label alone.
		mi.setActionCommand(Translator.translate("load.draw"));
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
