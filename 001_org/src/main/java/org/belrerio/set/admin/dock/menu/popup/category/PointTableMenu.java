/*
 * Popup menu of point-table actions, each of which opens a CategorySelectFrame with a fixed code
 * for that action. Items differ only in label, icon and code. Separators group loading and
 * editing, drawing, saving and printing, and deleting.
 */
package org.belrerio.set.admin.dock.menu.popup.category;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.draw.select.CategorySelectFrame;
import org.belrerio.set.i18n2.Translator;

/**
 * Popup menu of the point tables (title button of the event categories panel). Each item opens
 * the category selection with the action's code, as the point table items of the category popup do.
 */
public class PointTableMenu extends JPopupMenu {

	private static final long serialVersionUID = 1L;

	public PointTableMenu() {
		JMenuItem mi;

		// Label and action command join two translations, so both follow the language that is
		// active when the menu is built.
		mi = new JMenuItem(Translator.translate("load.pointtable") + " / " + Translator.translate("main.menu.edit"));
		mi.setActionCommand(Translator.translate("load.pointtable") + " / " + Translator.translate("main.menu.edit"));
		mi.setIcon(new ImageIcon("images/open.gif"));
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only the code 31 is passed, and a new selection frame is built on each click.
				new CategorySelectFrame(31);
			}
		});
		add(mi);

		addSeparator();

		mi = new JMenuItem(Translator.translate("main.menu.drawing") + " " + Translator.translate("main.menu.points"));
		mi.setActionCommand(Translator.translate("main.menu.drawing") + " " + Translator.translate("main.menu.points"));
		mi.setIcon(new ImageIcon("images/compnum.png"));
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new CategorySelectFrame(2);
			}
		});
		add(mi);

		addSeparator();

		mi = new JMenuItem(Translator.translate("save.as.print.as"));
		mi.setActionCommand(Translator.translate("save.as.print.as"));
		mi.setIcon(new ImageIcon("images/save.gif"));
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new CategorySelectFrame(43);
			}
		});
		add(mi);

		// The suffix " - Order by Rank" is a fixed English string added to the translated label.
		// This item passes 84, where the plain save/print item above passes 43.
		mi = new JMenuItem(Translator.translate("save.as.print.as") + " - Order by Rank");
		mi.setActionCommand(Translator.translate("save.as.print.as") + " - Order by Rank");
		mi.setIcon(new ImageIcon("images/save.gif"));
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new CategorySelectFrame(84);
			}
		});
		add(mi);

		// Save as image passes 44; the three save items share one separator group.
		mi = new JMenuItem(Translator.translate("save.as.image"));
		mi.setActionCommand(Translator.translate("save.as.image"));
		mi.setIcon(new ImageIcon("images/image.gif"));
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new CategorySelectFrame(44);
			}
		});
		add(mi);

		addSeparator();

		// Deleting passes 32 and sits alone after the last separator.
		mi = new JMenuItem(Translator.translate("system.delete"));
		mi.setActionCommand(Translator.translate("system.delete"));
		mi.setIcon(new ImageIcon("images/mop0b.gif"));
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new CategorySelectFrame(32);
			}
		});
		add(mi);
	}
}
