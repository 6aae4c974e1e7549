/*
 * Builds a context menu with load/edit, one match-list entry and expand/collapse, split into three
 * separator groups. Every item reports to the single listener given, and each action command is
 * the translated text of its key.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

public class LoadMatchlistPopupMenu extends JPopupMenu {

	private static final long serialVersionUID = 8682877706784131645L;

	public LoadMatchlistPopupMenu(ActionListener l) {
		JMenuItem mi = new JMenuItem(
				Translator.translate("load.doubleelimination.text") + " / "
						+ Translator.translate("main.menu.edit"));
		// The command omits the edit suffix shown in the label, so it matches the load command
		// used by the double-elimination menus.
		mi.setActionCommand(Translator.translate("load.doubleelimination.text"));
		mi.setIcon(new ImageIcon("images/open.gif"));
		mi.addActionListener(l);
		add(mi);
		addSeparator();
		// Only the match-list text entry appears here. The protocol variant offered in the
		// double-elimination menus is absent.
		mi = new JMenuItem(Translator.translate("matchlist.text"));
		mi.setActionCommand(Translator.translate("matchlist.text"));
		mi.setIcon(new ImageIcon("images/orientation_portrait.png"));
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
