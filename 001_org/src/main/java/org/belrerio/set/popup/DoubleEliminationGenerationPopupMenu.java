/*
 * Builds the context menu for double-elimination generation. It holds refresh, generate,
 * load/edit, two match-list entries and expand/collapse, grouped by separators. The constructor
 * wires every item to the one shared listener. Each item uses a translated string as its action
 * command, so handlers depend on the current language's translations.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

public class DoubleEliminationGenerationPopupMenu extends JPopupMenu {

	private static final long serialVersionUID = 8682877706784131645L;

	public DoubleEliminationGenerationPopupMenu(ActionListener l) {
		JMenuItem mi = new JMenuItem(Translator.translate("system.actualize"));
		mi.setActionCommand(Translator.translate("system.actualize"));
		mi.setIcon(new ImageIcon("images/Re1.gif"));
		mi.addActionListener(l);
		add(mi);
		
		addSeparator();
		
		mi = new JMenuItem(
				Translator.translate("draw.mode.doubleelimination.generate"));
		mi.setActionCommand(Translator
				.translate("draw.mode.doubleelimination.generate"));
		mi.setIcon(new ImageIcon("images/double_elimination.png"));
		mi.addActionListener(l);
		add(mi);
		addSeparator();
		mi = new JMenuItem(
				Translator.translate("load.doubleelimination.text") + " / "
						+ Translator.translate("main.menu.edit"));
		// The label joins two translations with " / ", but the command is only the load
		// translation. A listener therefore sees the same command here as from the plain load
		// items in the other menus of this package.
		mi.setActionCommand(Translator.translate("load.doubleelimination.text"));
		mi.setIcon(new ImageIcon("images/open.gif"));
		mi.addActionListener(l);
		add(mi);
		
		addSeparator();
		mi = new JMenuItem(Translator.translate("matchlist.text"));
		mi.setActionCommand(Translator.translate("matchlist.text"));
		mi.setIcon(new ImageIcon("images/orientation_portrait.png"));
		mi.addActionListener(l);
		add(mi);
		// This entry shares its icon with the entry above and differs from it only by its command,
		// so the listener must tell the two apart by their command strings.
		mi = new JMenuItem(Translator.translate("matchlist.protocol"));
		mi.setActionCommand(Translator.translate("matchlist.protocol"));
		mi.setIcon(new ImageIcon("images/orientation_portrait.png"));
		mi.addActionListener(l);
		add(mi);
		
		addSeparator();
		// Expand-all and collapse-all close the menu, matching the closing entries of the other
		// menus in this package.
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
