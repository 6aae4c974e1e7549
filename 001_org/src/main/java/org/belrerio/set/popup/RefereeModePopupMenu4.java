package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

/**
 * This class implements a popup menu with the multi referee form action and the expand/collapse actions.
 */
public class RefereeModePopupMenu4 extends JPopupMenu {

	/**
	 * The serialVersionUID for serialization
	 */
	private static final long serialVersionUID = 8682877706784131645L;

	/**
	 * The constructor creates the menu items, adds them to the menu and sets the action listener for each one.
	 * @param listener the action listener passed in by the parent class 
	 */
	public RefereeModePopupMenu4(ActionListener listener) {
		// This is the only action apart from expand/collapse, so the listener receives just three
		// possible commands from this menu.
		JMenuItem mi = new JMenuItem(Translator.translate("refereemode.form.multi"));
		// The command is the translated text, so the listener has to compare it with the same
		// translation.
		mi.setActionCommand(Translator.translate("refereemode.form.multi"));
		mi.setIcon(new ImageIcon("images/orientation_portrait.png"));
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
