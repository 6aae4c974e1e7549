/*
 * Builds the results context menu: load/edit, match list, print and PDF, save-as-image, delete and
 * expand/collapse, each group separated. All entries report to the single listener passed in.
 * Every entry's action command is a translated string, so the handler must compare against
 * Translator output in the current language.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

public class ResultsPopupMenu2 extends JPopupMenu {

	private static final long serialVersionUID = 8682877706784131645L;

	public ResultsPopupMenu2(ActionListener l) {
		JMenuItem mi = new JMenuItem(
				Translator.translate("load.doubleelimination.text") + " / "
						+ Translator.translate("main.menu.edit"));
		// The label combines load and edit translations, but the command carries only the load
		// translation, the same command used in other menus of this package.
		mi.setActionCommand(Translator.translate("load.doubleelimination.text"));
		mi.setIcon(new ImageIcon("images/open.gif"));
		mi.addActionListener(l);
		add(mi);
		addSeparator();
		mi = new JMenuItem(Translator.translate("matchlist.text"));
		mi.setActionCommand(Translator.translate("matchlist.text"));
		mi.setIcon(new ImageIcon("images/orientation_portrait.png"));
		mi.addActionListener(l);
		add(mi);
		addSeparator();
		// Print and PDF form one group and reuse the print.print and print.as.pdf keys from the
		// draw menu, so a shared listener receives identical commands from both menus.
		mi = new JMenuItem(Translator.translate("print.print"));
		mi.setActionCommand(Translator.translate("print.print"));
		mi.setIcon(new ImageIcon("images/printer2.gif"));
		mi.addActionListener(l);
		add(mi);
		mi = new JMenuItem(Translator.translate("print.as.pdf"));
		mi.setActionCommand(Translator.translate("print.as.pdf"));
		mi.setIcon(new ImageIcon("images/pdf2.gif"));
		mi.addActionListener(l);
		add(mi);
		addSeparator();
		mi = new JMenuItem(Translator.translate("save.as.image"));
		mi.setActionCommand(Translator.translate("save.as.image"));
		mi.setIcon(new ImageIcon("images/image.gif"));
		mi.addActionListener(l);
		add(mi);
		addSeparator();
		// Delete gets its own separator group, placed after save-as-image and before
		// expand/collapse.
		mi = new JMenuItem(Translator.translate("system.delete"));
		mi.setActionCommand(Translator.translate("system.delete"));
		mi.setIcon(new ImageIcon("images/mop0b.gif"));
		mi.addActionListener(l);
		add(mi);
		addSeparator();
		mi = new JMenuItem(Translator.translate("general.expandall"));
		mi.setActionCommand(Translator.translate("general.expandall"));
		mi.setIcon(new ImageIcon("images/expandall.png"));
		mi.addActionListener(l);
		add(mi);
		mi = new JMenuItem(Translator.translate("general.collapseall"));
		mi.setActionCommand(Translator.translate("general.collapseall"));
		mi.setIcon(new ImageIcon("images/collapseall.png"));
		mi.addActionListener(l);
		add(mi);
	}
}
