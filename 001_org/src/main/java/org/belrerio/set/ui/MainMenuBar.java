/*
 * Builds the application's menu bar with a File menu (save as CSV, print, close) and an Edit menu
 * (press registration, send email to selection). The constructor wires every item to the one
 * listener it is given, which tells the items apart by their action command strings.
 */
package org.belrerio.set.ui;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.belrerio.set.i18n2.Translator;

/**
 * Menubar whose menu items are connected to the given action listener
 *   
 */
public class MainMenuBar extends JMenuBar  {
	

	private static final long serialVersionUID = 1L;
	/**
	 * Reused for each item in turn; every item is created, configured and added before the field
	 * is reassigned.
	 */
	private JMenuItem menuItem;

	public MainMenuBar(ActionListener listener)
	{
		super();
		
		/**
		 * File menu
		 */
		JMenu mfile = new JMenu(Translator.translate("main.menu.file"));
		mfile.setIcon(new ImageIcon("images/art4n.gif"));
		menuItem = new JMenuItem(Translator.translate("save.as.csv"));
		menuItem.setIcon(new ImageIcon("images/save.gif"));
		// The action command is the translated label, so the listener must compare against the
		// same translated key text. A changed translation changes the command the listener
		// receives.
		menuItem.setActionCommand(Translator.translate("save.as.csv"));
		menuItem.addActionListener(listener);
		mfile.add(menuItem);
		
		menuItem = new JMenuItem(Translator.translate("save.as.print.as"));
		menuItem.setIcon(new ImageIcon("images/open.gif"));
		menuItem.setActionCommand(Translator.translate("save.as.print.as"));
		menuItem.addActionListener(listener);
		mfile.add(menuItem);		
		mfile.addSeparator();

		menuItem = new JMenuItem(Translator.translate("system.close"));
		menuItem.setActionCommand(Translator.translate("system.close"));
		menuItem.addActionListener(listener);
		
		mfile.add(menuItem);
		this.add(mfile);

		/**
		 * Edit menu
		 */
		
		JMenu medit = new JMenu(Translator.translate("main.menu.edit"));
		medit.setIcon(new ImageIcon("images/Write1b.gif"));
		
		menuItem = new JMenuItem(Translator.translate("press.registration"));
		menuItem.setActionCommand(Translator.translate("press.registration"));
		menuItem.setIcon(new ImageIcon("images/press16.png"));
		menuItem.addActionListener(listener);
		medit.add(menuItem);
		medit.addSeparator();
		
		// Unlike the other items, label and command are a literal string and stay the same in
		// every language.
		menuItem = new JMenuItem("Send Email to selection");
		menuItem.setActionCommand("Send Email to selection");
		menuItem.setIcon(new ImageIcon("images/email_go.png"));
		menuItem.addActionListener(listener);
		medit.add(menuItem);
		
		this.add(medit);
	}
	
}
