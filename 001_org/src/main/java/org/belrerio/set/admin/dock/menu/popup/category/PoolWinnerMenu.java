/*
 * Popup menu of pool-winner actions, each opening a CategorySelectFrame with a fixed code on
 * click. Items differ only in label, icon and code. Separators set apart computing, loading or
 * editing, printing and saving, and deleting.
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
 * Popup menu of the pool winners (title button of the event categories panel). Each item opens
 * the category selection with the action's code, as the pool winner items of the category popup do.
 */
public class PoolWinnerMenu extends JPopupMenu {

	private static final long serialVersionUID = 1L;

	public PoolWinnerMenu() {
		JMenuItem mi;

		// Computing passes code 15; as with every item, a new selection frame is built on each
		// click.
		mi = new JMenuItem(Translator.translate("poolwinner.compute"));
		mi.setActionCommand(Translator.translate("poolwinner.compute"));
		mi.setIcon(new ImageIcon("images/poolwinner.png"));
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new CategorySelectFrame(15);
			}
		});
		add(mi);

		addSeparator();

		// Load/edit passes 16; its label joins two translations, and so does the action command.
		mi = new JMenuItem(Translator.translate("load.poolwinner.text") + " / " + Translator.translate("main.menu.edit"));
		mi.setActionCommand(Translator.translate("load.poolwinner.text") + " / " + Translator.translate("main.menu.edit"));
		mi.setIcon(new ImageIcon("images/open.gif"));
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new CategorySelectFrame(16);
			}
		});
		add(mi);

		addSeparator();

		// The two print items share the head and with.selection labels; the second adds the PDF
		// format label and passes 24 instead of 23.
		mi = new JMenuItem(Translator.translate("poolwinner.head") + " " + Translator.translate("with.selection"));
		mi.setActionCommand(Translator.translate("poolwinner.head") + " " + Translator.translate("with.selection"));
		mi.setIcon(new ImageIcon("images/printer2.gif"));
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new CategorySelectFrame(23);
			}
		});
		add(mi);

		mi = new JMenuItem(Translator.translate("poolwinner.head") + " " + Translator.translate("with.selection") + " " + Translator.translate("format.pdf"));
		mi.setActionCommand(Translator.translate("poolwinner.head") + " " + Translator.translate("with.selection") + " " + Translator.translate("format.pdf"));
		mi.setIcon(new ImageIcon("images/pdf2.gif"));
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new CategorySelectFrame(24);
			}
		});
		add(mi);

		// Save as image passes 42 here, while the same label in the point table menu passes 44, so
		// items with the same label are told apart only by their code.
		mi = new JMenuItem(Translator.translate("save.as.image"));
		mi.setActionCommand(Translator.translate("save.as.image"));
		mi.setIcon(new ImageIcon("images/image.gif"));
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new CategorySelectFrame(42);
			}
		});
		add(mi);

		addSeparator();

		// Deleting passes 17 and is the last item, after its own separator.
		mi = new JMenuItem(Translator.translate("system.delete"));
		mi.setActionCommand(Translator.translate("system.delete"));
		mi.setIcon(new ImageIcon("images/mop0b.gif"));
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new CategorySelectFrame(17);
			}
		});
		add(mi);
	}
}
