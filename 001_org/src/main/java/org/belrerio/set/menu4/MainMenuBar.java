/*
 * Builds the application's menu bar from Translator keys. File holds a Show submenu with two list
 * entries, a separator and Close. Edit holds a refresh entry and a delete entry. Every item
 * reports to the single ActionListener passed in, which must tell the items apart; by default
 * Swing sets each item's action command to its label text, so the translated labels identify them.
 */
package org.belrerio.set.menu4;

import java.awt.event.ActionListener;
import java.sql.ResultSet;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.belrerio.set.i18n2.Translator;

public class MainMenuBar extends JMenuBar {

	private static final long serialVersionUID = -4454340489987834052L;
	ResultSet rs1;
	ResultSet rs2;
	ResultSet rs3;
	ResultSet rs4;
	public MainMenuBar(ActionListener main){

		JMenu fileMenu = new JMenu(Translator.translate("main.menu.file"));
		// ImageIcon with a plain path loads from the file system relative to the working
		// directory, so the images folder must be there.
		fileMenu.setIcon(new ImageIcon("images/art4n.gif"));

		JMenu showMenu = new JMenu(Translator.translate("result.list.show"));
		JMenuItem showsubMenu = new JMenuItem(Translator.translate("result.list.list"));
		showsubMenu.addActionListener(main);
		showMenu.add(showsubMenu);
		fileMenu.add(showMenu);

		// The variable is reused for the second list entry; the first item stays in the submenu
		// with its listener already attached.
		showsubMenu = new JMenuItem(Translator.translate("result.list.list.club"));
		showsubMenu.addActionListener(main);
		showMenu.add(showsubMenu);
		fileMenu.add(showMenu);
		fileMenu.addSeparator();

		JMenuItem closeItem = new JMenuItem(Translator.translate("system.close"));
		closeItem.addActionListener(main);
		fileMenu.add(closeItem);
		add(fileMenu);


		JMenu editMenu = new JMenu(Translator.translate("main.menu.edit"));
		editMenu.setIcon(new ImageIcon("images/Write1b.gif"));

		JMenuItem actualizeItem = new JMenuItem(Translator.translate("system.actualize"));
		actualizeItem.setIcon(new ImageIcon("images/Re1.gif"));
		actualizeItem.addActionListener(main);
		editMenu.add(actualizeItem);
		
		JMenuItem deleteItem = new JMenuItem(Translator.translate("result.make.delete.cat.done"));
		deleteItem.addActionListener(main);
		editMenu.add(deleteItem);

		add(editMenu);
	}

}
