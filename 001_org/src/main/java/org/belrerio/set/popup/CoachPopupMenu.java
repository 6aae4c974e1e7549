/*
 * Builds a right-click menu with edit, coach accreditation and delete items, then expand all and
 * collapse all, split into four groups by separators. Every item reports to the one ActionListener
 * passed in. Each item's action command is the same translated string as its label, so the
 * listener must match commands against Translator.translate of the same keys.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

public class CoachPopupMenu extends JPopupMenu {

	private static final long serialVersionUID = 8682877706784131645L;

	public CoachPopupMenu(ActionListener listener) {
		
		JMenuItem mi = new JMenuItem(Translator.translate("main.menu.edit"));
		mi.setActionCommand(Translator.translate("main.menu.edit"));
		// The icon path is a relative file path resolved against the process's working directory.
		// A missing file does not throw; the item simply shows without an image.
		mi.setIcon(new ImageIcon("images/People_007.gif"));
		mi.addActionListener(listener);
		add(mi);
		
		addSeparator();
		mi = new JMenuItem(Translator.translate("accreditation.coach"));
		mi.setActionCommand(Translator.translate("accreditation.coach"));
		mi.setIcon(new ImageIcon("images/sd.png"));
		mi.addActionListener(listener);
		add(mi);
		
		addSeparator();
		mi = new JMenuItem(Translator.translate("system.delete"));
		mi.setActionCommand(Translator.translate("system.delete"));
		mi.setIcon(new ImageIcon("images/mop0b.gif"));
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
