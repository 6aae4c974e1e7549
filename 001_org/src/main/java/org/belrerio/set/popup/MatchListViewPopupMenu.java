package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

/**
 * This class implements a popup menu with the draw editing, match list and expand/collapse actions.
 *
 */
public class MatchListViewPopupMenu extends JPopupMenu {

	/**
	 * The serialVersionUID for serialization
	 */
	private static final long serialVersionUID = 8682877706784131645L;

	/**
	 * This constructor creates the menu items, adds them to itself and links the action listener to each one.
	 * @param listener the action listener of the parent class
	 */
	public MatchListViewPopupMenu(ActionListener listener) {
		// The label combines two texts, while the command holds only the load text, matching the
		// same item in the other menus.
		JMenuItem mi = new JMenuItem(Translator.translate("load.draw.write") + " / " + Translator.translate("main.menu.edit"));
		mi.setActionCommand(Translator.translate("load.draw.write"));
		mi.setIcon(new ImageIcon("images/open.gif"));
		mi.addActionListener(listener);
		add(mi);
		addSeparator();
		// The items and their order match MatchListPopupMenu exactly, so listeners written for
		// either menu accept the same commands.
		mi = new JMenuItem(Translator.translate("matchlist.text"));
		mi.setActionCommand(Translator.translate("matchlist.text"));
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
