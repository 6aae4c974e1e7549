/*
 * Builds a three-item context menu with a refresh entry and, after a separator, expand-all and
 * collapse-all. Each item passes its clicks to the single listener given to the constructor. Each
 * item's action command is its translated label, so the listener has to compare commands against
 * Translator output for the active language.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

public class ActualizePopupMenu2 extends JPopupMenu {

	private static final long serialVersionUID = 1361691747602408251L;

	public ActualizePopupMenu2(ActionListener l) {
		JMenuItem mi = new JMenuItem(Translator.translate("system.actualize"));
		mi.setActionCommand(Translator.translate("system.actualize"));
		// The icon path is a plain file path resolved against the process working directory, not a
		// classpath resource.
		mi.setIcon(new ImageIcon("images/Re1.gif"));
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
