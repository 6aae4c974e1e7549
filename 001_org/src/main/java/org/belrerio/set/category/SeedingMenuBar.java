/*
 * Builds a menu bar with a file menu holding a close item, and an edit menu holding a refresh item
 * and then six ranking and seeding items, each placed after a separator. One listener receives the
 * clicks of every item. No action command is set, so each command is the item's label, and the
 * listener can tell the items apart only by that text: two translated labels and six fixed English
 * ones.
 */
package org.belrerio.set.category;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.belrerio.set.i18n2.Translator;

class SeedingMenuBar extends JMenuBar
{
	
	private static final long serialVersionUID = 2186548401516718681L;
	
	public SeedingMenuBar(ActionListener listener)
	{
		JMenuItem menuItem;
		JMenu menu;
		menu = new JMenu(Translator.translate("main.menu.file"));
		menu.setIcon(new ImageIcon("images/art4n.gif"));
		// The separator comes before the close item, so it sits at the top of the file menu.
		menu.addSeparator();
		
		menuItem = new JMenuItem(Translator.translate("system.close"));
		menuItem.addActionListener(listener);
		menu.add(menuItem);
		this.add(menu);
		
		menu = new JMenu(Translator.translate("main.menu.edit"));
		menu.setIcon(new ImageIcon("images/Write1b.gif"));
		menuItem = new JMenuItem(Translator.translate("system.actualize"));
		menuItem.setIcon(new ImageIcon("images/Re1.gif"));
		menuItem.addActionListener(listener);
		menu.add(menuItem);
		// Event Ranking Positions
		menu.addSeparator();
		// Changing any of these fixed English labels changes the action command the listener
		// receives.
		menuItem = new JMenuItem("Get Event Ranking Position");
		menuItem.setIcon(new ImageIcon("images/compnum.png"));
		menuItem.addActionListener(listener);
		menu.add(menuItem);
		// Standing Ranking Positions
		menu.addSeparator();
		menuItem = new JMenuItem("Get Standing Ranking Position");
		menuItem.setIcon(new ImageIcon("images/compnum.png"));
		menuItem.addActionListener(listener);
		menu.add(menuItem);
		// World Ranking Positions
		menu.addSeparator();
		menuItem = new JMenuItem("Get World Ranking Position");
		menuItem.setIcon(new ImageIcon("images/compnum.png"));
		menuItem.addActionListener(listener);
		menu.add(menuItem);
		// Seeding by event ranking
		menu.addSeparator();
		menuItem = new JMenuItem("Seed by Event Ranking Position");
		menuItem.setIcon(new ImageIcon("images/art7.gif"));
		menuItem.addActionListener(listener);
		menu.add(menuItem);
		// Seeding by list order
		menu.addSeparator();
		menuItem = new JMenuItem("Seed by Order of List");
		menuItem.setIcon(new ImageIcon("images/art7.gif"));
		menuItem.addActionListener(listener);
		menu.add(menuItem);
		// Remove seedings
		menu.addSeparator();
		menuItem = new JMenuItem("Remove all Seedings");
		menuItem.setIcon(new ImageIcon("images/cancel.png"));
		menuItem.addActionListener(listener);
		menu.add(menuItem);
		this.add(menu);
	}
}
