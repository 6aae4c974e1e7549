/*
 * Builds the largest context menu here, for result nodes. It offers refresh, build or edit, three
 * result lists, a category-done action, two certificate variants, labels, two database actions,
 * and expand and collapse all. Every item goes to the caller's listener, which tells them apart by
 * action command. Most commands equal the translated label, so matching depends on the active
 * language.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

public class ResultsPopupMenu extends JPopupMenu {

	private static final long serialVersionUID = 8682877706784131645L;

	public ResultsPopupMenu(ActionListener listener) {
		JMenuItem mi;

		// Refresh sends the same "system.actualize" command as the tree, category and repechage
		// menus.
		mi = new JMenuItem(Translator.translate("system.actualize"));
		mi.setActionCommand(Translator.translate("system.actualize"));
		mi.setIcon(new ImageIcon("images/Re1.gif"));
		mi.addActionListener(listener);
		add(mi);

		addSeparator();

		// The label shows build and edit joined by " / ", but only the "main.results.build"
		// translation is sent as the command, so the listener sees the short string.
		mi = new JMenuItem(Translator.translate("main.results.build") + " / "
				+ Translator.translate("main.menu.edit"));
		mi.setActionCommand(Translator.translate("main.results.build"));
		mi.setIcon(new ImageIcon("images/Write2a.gif"));
		mi.addActionListener(listener);
		add(mi);

		addSeparator();

		mi = new JMenuItem(Translator.translate("main.menu.results.list"));
		mi.setActionCommand(Translator.translate("main.menu.results.list"));
		mi.setIcon(new ImageIcon("images/table.gif"));
		mi.addActionListener(listener);
		add(mi);

		// The selection variant appends a space and the translated "with.selection" to the plain
		// list command. Because the plain command is a prefix of this one, only an exact equality
		// test tells them apart.
		mi = new JMenuItem(Translator.translate("main.menu.results.list") + " "
				+ Translator.translate("with.selection"));
		mi.setActionCommand(Translator.translate("main.menu.results.list")
				+ " " + Translator.translate("with.selection"));
		mi.setIcon(new ImageIcon("images/table.gif"));
		mi.addActionListener(listener);
		add(mi);

		mi = new JMenuItem(Translator.translate("result.list.list.club"));
		mi.setActionCommand(Translator.translate("result.list.list.club"));
		mi.setIcon(new ImageIcon("images/table.gif"));
		mi.addActionListener(listener);
		add(mi);

		addSeparator();

		mi = new JMenuItem(
				Translator.translate("result.make.delete.cat.done"));
		mi.setActionCommand(Translator.translate("result.make.delete.cat.done"));
		mi.setIcon(new ImageIcon("images/MedDone.gif"));
		mi.addActionListener(listener);
		add(mi);

		addSeparator();

		mi = new JMenuItem(Translator.translate("certificate"));
		mi.setActionCommand(Translator.translate("certificate"));
		mi.setIcon(new ImageIcon("images/page_white_medal.png"));
		mi.addActionListener(listener);
		add(mi);

		// Same pattern as the list entries above: the plain certificate command is a prefix of
		// this selection variant.
		mi = new JMenuItem(Translator.translate("certificate") + " "
				+ Translator.translate("with.selection"));
		mi.setActionCommand(Translator.translate("certificate") + " "
				+ Translator.translate("with.selection"));
		mi.setIcon(new ImageIcon("images/page_white_medal.png"));
		mi.addActionListener(listener);
		add(mi);

		addSeparator();

		mi = new JMenuItem(Translator.translate("label"));
		mi.setActionCommand(Translator.translate("label"));
		mi.setIcon(new ImageIcon("images/orientation_landscape.png"));
		mi.addActionListener(listener);
		add(mi);

		addSeparator();

		// The two database entries share one icon and group, and their keys differ only by the
		// ".cats" suffix, so the listener must match each translated command separately.
		mi = new JMenuItem(Translator.translate("main.menu.results.db.cats"));
		mi.setActionCommand(Translator.translate("main.menu.results.db.cats"));
		mi.setIcon(new ImageIcon("images/mop0b.gif"));
		mi.addActionListener(listener);
		add(mi);

		mi = new JMenuItem(Translator.translate("main.menu.results.db"));
		mi.setActionCommand(Translator.translate("main.menu.results.db"));
		mi.setIcon(new ImageIcon("images/mop0b.gif"));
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
