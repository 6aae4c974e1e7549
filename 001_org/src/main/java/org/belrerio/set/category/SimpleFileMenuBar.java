/*
 * Builds a menu bar whose only menu is a file menu, with a separator above one close item; clicks
 * on that item go to the given listener with the translated label as the action command.
 */
package org.belrerio.set.category;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.belrerio.set.i18n2.Translator;

/**
 * Menu bar with a file menu holding a close item.
 */
class SimpleFileMenuBar extends JMenuBar
{
	private static final long serialVersionUID = -4383798943115079102L;
	
	public SimpleFileMenuBar(ActionListener listener)
	{
		JMenuItem menuItem;
		JMenu menu;
		//File menu
		menu = new JMenu(Translator.translate("main.menu.file"));
		menu.setIcon(new ImageIcon("images/art4n.gif"));
		menu.addSeparator();
		
		menuItem = new JMenuItem(Translator.translate("system.close"));
		menuItem.addActionListener(listener);
		menu.add(menuItem);
		this.add(menu);	
	}
}
