/*
 * Builds the context menu for categories, mixing entries routed to the caller's listener with two
 * entries that handle their own clicks. Most items use their translated label as action command,
 * so the caller's listener identifies a choice by comparing the command with Translator.translate
 * of the same key, which ties dispatch to the active language. The other-settings and fee entries
 * get anonymous listeners that construct a new frame on each click and never reach the shared
 * listener.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.categorysettings.CategorySettingsFrame;
import org.belrerio.set.categorysettings.FeeAssignFrame;
import org.belrerio.set.i18n2.Translator;

public class CategoryPopupMenu2 extends JPopupMenu {

	private static final long serialVersionUID = 8682877706784131645L;

	public CategoryPopupMenu2(ActionListener listener) {
		JMenuItem mi;

		mi = new JMenuItem(Translator.translate("system.actualize"));
		mi.setActionCommand(Translator.translate("system.actualize"));
		mi.setIcon(new ImageIcon("images/Re1.gif"));
		mi.addActionListener(listener);
		add(mi);

		addSeparator();

		mi = new JMenuItem(Translator.translate("main.cat.event"));
		mi.setActionCommand(Translator.translate("main.cat.event"));
		mi.setIcon(new ImageIcon("images/People_007.gif"));
		mi.addActionListener(listener);
		add(mi);

		addSeparator();

		// The command joins two translations with " - ", so the listener must rebuild exactly the
		// same string, separator included, to recognise this entry.
		mi = new JMenuItem(Translator.translate("main.cat.event") + " - "
				+ Translator.translate("draw.mode"));
		mi.setActionCommand(Translator.translate("main.cat.event") + " - "
				+ Translator.translate("draw.mode"));
		mi.setIcon(new ImageIcon("images/chart18.gif"));
		mi.addActionListener(listener);
		add(mi);

		addSeparator();

		// No action command is set here, so Swing falls back to the item's text. That does not
		// matter in practice, because only the anonymous handler below is attached and the shared
		// listener never sees this item.
		mi = new JMenuItem();
		mi.setIcon(new ImageIcon("images/chart18.gif"));
		mi.setText(Translator.translate("categories.other.settings"));
		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new CategorySettingsFrame();
			}
		});
		add(mi);

		addSeparator();

		mi = new JMenuItem(Translator.translate("event.copy.cats.title"));
		mi.setActionCommand(Translator.translate("event.copy.cats.title"));
		mi.setIcon(new ImageIcon("images/category_add_otherevent.gif"));
		mi.addActionListener(listener);
		add(mi);

		addSeparator();

		// The key passed to translate is a plain phrase rather than a dotted key, and the listener
		// has to translate the same phrase to match the command.
		mi = new JMenuItem(
				Translator
						.translate("Copy category settings from other event"));
		mi.setActionCommand(Translator
				.translate("Copy category settings from other event"));
		mi.setIcon(new ImageIcon("images/category_add_otherevent.gif"));
		mi.addActionListener(listener);
		add(mi);

		addSeparator();

		mi = new JMenuItem(Translator.translate("main.menu.cat.edit") + " ("
				+ Translator.translate("main.border.data") + ")");
		mi.setActionCommand(Translator.translate("main.menu.cat.edit") + " ("
				+ Translator.translate("main.border.data") + ")");

		mi.setIcon(new ImageIcon("images/People_003.gif"));
		mi.addActionListener(listener);
		add(mi);

		mi = new JMenuItem(Translator.translate("main.cat.add.new"));
		mi.setActionCommand(Translator.translate("main.cat.add.new"));
		mi.setIcon(new ImageIcon("images/People_000.gif"));
		mi.addActionListener(listener);
		add(mi);

		addSeparator();

		// An action command is set, but the attached handler ignores it, and each click constructs
		// a new FeeAssignFrame instance instead of going to the shared listener.
		mi = new JMenuItem(Translator.translate("main.menu.cat") + " "
				+ Translator.translate("main.fee"));
		mi.setActionCommand(Translator.translate("main.menu.cat") + " "
				+ Translator.translate("main.fee"));
		mi.setIcon(new ImageIcon("images/fin1.gif"));
		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new FeeAssignFrame();
			}
		});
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
