package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

/**
 * This class implements a popup menu with the draw loading, referee form and expand/collapse actions.
 *
 */
public class RefereeFormPopupMenu extends JPopupMenu {

	/**
	 * The serialVersionUID for serialization
	 */
	private static final long serialVersionUID = 8682877706784131645L;

	/**
	 * The constructor creates the menu items, adds them to the menu and sets the action listener for each one.
	 * @param listener the action listener passed in by the parent class 
	 */
	public RefereeFormPopupMenu(ActionListener listener) {
		// Unlike the other menus, this label has no edit suffix, but the action command is the
		// same load text, so the same handler applies.
		JMenuItem mi = new JMenuItem(Translator.translate("load.draw.write"));
		mi.setActionCommand(Translator.translate("load.draw.write"));
		mi.setIcon(new ImageIcon("images/open.gif"));
		mi.addActionListener(listener);
		add(mi);
		addSeparator();
		// The single kata, single kumite and multi items share one icon and are told apart only by
		// their translated commands, so those translations must stay distinct.
		mi = new JMenuItem(Translator.translate("refereemode.form.single.kata"));
		mi.setActionCommand(Translator.translate("refereemode.form.single.kata"));
		mi.setIcon(new ImageIcon("images/orientation_portrait.png"));
		mi.addActionListener(listener);
		add(mi);
		mi = new JMenuItem(Translator.translate("refereemode.form.single.kumite"));
		mi.setActionCommand(Translator.translate("refereemode.form.single.kumite"));
		mi.setIcon(new ImageIcon("images/orientation_portrait.png"));
		mi.addActionListener(listener);
		add(mi);
		// This command is the same as the one in RefereeModePopupMenu4, so a single handler branch
		// serves both menus.
		mi = new JMenuItem(Translator.translate("refereemode.form.multi"));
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
