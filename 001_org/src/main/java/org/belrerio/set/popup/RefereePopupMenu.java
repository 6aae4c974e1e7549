/*
 * Builds a right-click menu for a referee: edit, referee accreditation, delete, expand all and
 * collapse all, in four groups. Every item reports to one caller-supplied ActionListener. Commands
 * equal the translated labels, so the listener has to match them through Translator.translate.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

public class RefereePopupMenu extends JPopupMenu {

	private static final long serialVersionUID = 8682877706784131645L;

	public RefereePopupMenu(ActionListener listener) {
		
		JMenuItem mi = new JMenuItem(Translator.translate("main.menu.edit"));
		mi.setActionCommand(Translator.translate("main.menu.edit"));
		mi.setIcon(new ImageIcon("images/People_007.gif"));
		mi.addActionListener(listener);
		add(mi);
		
		addSeparator();
		// The key accreditation.referee is the only command that sets this menu apart from the
		// coach and official menus. Edit, delete, expand and collapse send the same strings in all
		// three.
		mi = new JMenuItem(Translator.translate("accreditation.referee"));
		mi.setActionCommand(Translator.translate("accreditation.referee"));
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
