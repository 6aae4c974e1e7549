/*
 * Builds a small context menu with an edit entry, a draw-mode entry and expand/collapse, each
 * group split by a separator. Each item sends its translated label as the action command to the
 * shared listener, so commands change with the selected language.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

public class EditDrawPopupMenu extends JPopupMenu {

	private static final long serialVersionUID = 8682877706784131645L;

	public EditDrawPopupMenu(ActionListener l) {
		JMenuItem mi = new JMenuItem(Translator.translate("main.menu.edit"));
		mi.setActionCommand(Translator.translate("main.menu.edit"));
		mi.setIcon(new ImageIcon("images/People_007.gif"));
		mi.addActionListener(l);
		add(mi);
		addSeparator();
		// The draw-mode command is the translated draw.mode text. A listener comparing it against
		// a different key's translation would never match.
		mi = new JMenuItem(Translator.translate("draw.mode"));
		mi.setActionCommand(Translator.translate("draw.mode"));
		mi.setIcon(new ImageIcon("images/chart18.gif"));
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
