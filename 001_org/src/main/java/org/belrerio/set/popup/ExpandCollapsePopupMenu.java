/*
 * Builds a two-item popup menu, expand all then collapse all, and forwards both items to the given
 * listener.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

public class ExpandCollapsePopupMenu extends JPopupMenu {

	private static final long serialVersionUID = 5244460494757322960L;

	public ExpandCollapsePopupMenu(ActionListener listener) {
		// The action command repeats the translated label, so it changes with the active language;
		// a listener must match against the same translation, not the key.
		JMenuItem mi = new JMenuItem(Translator.translate("general.expandall"));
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
