/*
 * Builds a four-item context menu with edit, draw mode, expand all and collapse all. Each item
 * reports to the supplied listener through an action command equal to its translated label.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

public class DrawModePopupMenu extends JPopupMenu {

	private static final long serialVersionUID = 8682877706784131645L;

	public DrawModePopupMenu(ActionListener listener) {
		JMenuItem mi;

		mi = new JMenuItem(Translator.translate("main.menu.edit"));
		mi.setActionCommand(Translator.translate("main.menu.edit"));
		mi.setIcon(new ImageIcon("images/People_007.gif"));
		mi.addActionListener(listener);
		add(mi);

		addSeparator();

		// This entry sends only the translated "draw.mode" text. The similar entry in the category
		// menu prefixes it with the event label and " - ", so the two commands differ and need
		// separate matches.
		mi = new JMenuItem(Translator.translate("draw.mode"));
		mi.setActionCommand(Translator.translate("draw.mode"));
		mi.setIcon(new ImageIcon("images/chart18.gif"));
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
