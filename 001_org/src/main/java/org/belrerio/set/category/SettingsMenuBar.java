/*
 * Builds a menu bar with a file menu holding a close item and an edit menu holding a refresh item
 * and a checkbox item for highlighting categories with single entries. All three items report to
 * the one listener passed in, and with no action commands set the listener sees their labels as
 * commands.
 */
package org.belrerio.set.category;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;

class SettingsMenuBar extends JMenuBar
{
	/**
	 * Kept in a field and returned by getHighlightItem so callers can read the checkbox state
	 * after a click.
	 */
	private JCheckBoxMenuItem highlightItem;
	
	private static final long serialVersionUID = 9071486255154254059L;

	public JCheckBoxMenuItem getHighlightItem()
	{
		return this.highlightItem;
	}
	
	public SettingsMenuBar(ActionListener listener)
	{
		JMenuItem menuItem;
		JMenu menu;
		menu = new JMenu(Translator.translate("main.menu.file"));
		menu.setIcon(new ImageIcon("images/art4n.gif"));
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
		
		highlightItem = new JCheckBoxMenuItem("Hightlight categories with single entries");
		highlightItem.addActionListener(listener);
		// The initial check state comes from MainFrame.getInstance(), so the main frame has to be
		// available before this bar is built.
		highlightItem.setSelected(MainFrame.getInstance().isHighlightSingleEntries());
		menu.add(menuItem);
		menu.add(highlightItem);

		this.add(menu);	
	}
}
