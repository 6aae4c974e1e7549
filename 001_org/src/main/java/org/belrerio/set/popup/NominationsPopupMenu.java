/*
 * Builds a right-click menu of nomination, draw and category actions, split into groups by
 * separators. Most items use one translated string as both label and action command and report to
 * the listener passed in, so that listener has to compare commands with the same translations in
 * the current language. Two items, the seeding manager and the roll call, handle their own clicks
 * by opening a frame directly. Icons are read from relative paths under images, resolved against
 * the working directory.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class NominationsPopupMenu extends JPopupMenu
{
	private static final long serialVersionUID = 8682877706784131645L;
	
	/**
	 * Every item except the seeding and roll-call ones is wired to listener; the order of the add
	 * calls here is the order shown, top to bottom.
	 */
	public NominationsPopupMenu (ActionListener listener) 
	{
		// Label and command are translated separately from the same key; keep them identical,
		// since the listener sees only the command.
		JMenuItem mi = new JMenuItem(
			org.belrerio.set.i18n2.Translator.translate("system.actualize")
		);
		mi.setActionCommand(
			org.belrerio.set.i18n2.Translator.translate("system.actualize")
		);
		// An ImageIcon built from a missing file has no image but throws nothing, so a wrong path
		// only leaves the item without an icon.
		mi.setIcon(new ImageIcon("images/Re1.gif"));
		mi.addActionListener(listener);
		add(mi);

		addSeparator();
		
		// Three keys are joined as draw-ind, ' / ', draw-team, a space, then nominations; the
		// command repeats the exact concatenation, so any change must be made in both places.
		mi = new JMenuItem(
			org.belrerio.set.i18n2.Translator.translate("main.menu.draw.ind") + " / " +
			org.belrerio.set.i18n2.Translator.translate("main.menu.draw.team") + " " +
			org.belrerio.set.i18n2.Translator.translate("main.menu.nominations")			
		);
		mi.setActionCommand(
			org.belrerio.set.i18n2.Translator.translate("main.menu.draw.ind") + " / " +
			org.belrerio.set.i18n2.Translator.translate("main.menu.draw.team") + " " +
			org.belrerio.set.i18n2.Translator.translate("main.menu.nominations")
		);
		mi.setIcon(new ImageIcon("images/Clipboard.gif"));
		mi.addActionListener(listener);
		add(mi);		

		addSeparator();

		// Individual and team nomination entries, followed after a separator by edit,
		// search-and-delete and delete, all routed through the listener by command.
		mi = new JMenuItem(
			org.belrerio.set.i18n2.Translator.translate("main.nominations.ind")
		);
		mi.setActionCommand(
			org.belrerio.set.i18n2.Translator.translate("main.nominations.ind")
		);
		mi.setIcon(new ImageIcon("images/PlainPeople.gif"));
		mi.addActionListener(listener);
		add(mi);

		mi = new JMenuItem(
			org.belrerio.set.i18n2.Translator.translate("main.nominations.team")
		);
		mi.setActionCommand(
			org.belrerio.set.i18n2.Translator.translate("main.nominations.team")
		);
		mi.setIcon(new ImageIcon("images/MorePeople.gif"));
		mi.addActionListener(listener);
		add(mi);
		addSeparator();
		
		mi = new JMenuItem(
			org.belrerio.set.i18n2.Translator.translate("main.nominations.edit_delete")
		);
		mi.setActionCommand(
			org.belrerio.set.i18n2.Translator.translate("main.nominations.edit_delete")
		);
		mi.setIcon(new ImageIcon("images/People_011.gif"));
		mi.addActionListener(listener);
		add(mi);
		
		mi = new JMenuItem(
			org.belrerio.set.i18n2.Translator.translate("main.name.searchdelete")
		);
		mi.setActionCommand(
			org.belrerio.set.i18n2.Translator.translate("main.name.searchdelete")
		);
		mi.setIcon(new ImageIcon("images/Search.gif"));
		mi.addActionListener(listener);
		add(mi);
		
		mi = new JMenuItem(
			org.belrerio.set.i18n2.Translator.translate("system.delete")
		);
		mi.setActionCommand(
			org.belrerio.set.i18n2.Translator.translate("system.delete")
		);
		mi.setIcon(new ImageIcon("images/mop0b.gif"));
		mi.addActionListener(listener);
		add(mi);
		
		addSeparator();

		mi = new JMenuItem(
			org.belrerio.set.i18n2.Translator.translate("main.menu.nominations.place")
		);
		mi.setActionCommand(
			org.belrerio.set.i18n2.Translator.translate("main.menu.nominations.place")
		);
		mi.setIcon(new ImageIcon("images/art7.gif"));
		mi.addActionListener(listener);
		add(mi);

		addSeparator();

		// The key is an English phrase passed through the translator like any other key; the
		// result serves only as label and command, because this item's own handler ignores the
		// command.
		mi = new JMenuItem(
			org.belrerio.set.i18n2.Translator.translate("Random Draw Position Manager")
		);
		mi.setActionCommand(
			org.belrerio.set.i18n2.Translator.translate("Random Draw Position Manager")
		);
		mi.setIcon(new ImageIcon("images/art7.gif"));
		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// Opens the seeding frame for the current event, giving it the designation and
				// start date from the EventData singleton and the flag true; the shared listener
				// never receives this click.
				new org.belrerio.set.category.SeedingFrame(
					org.belrerio.set.model2.EventData.getInstance().
					getDesignationAndStartDate(), true);
			}
		});
		add(mi);

		addSeparator();

		mi = new JMenuItem(
			org.belrerio.set.i18n2.Translator.translate("Show Athlete List (Roll Call)")
		);
		mi.setActionCommand(
			org.belrerio.set.i18n2.Translator.translate("Show Athlete List (Roll Call)")
		);
		mi.setIcon(new ImageIcon("images/compnum.png"));
		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// Opens the category selection frame constructed with 96, again without involving
				// the shared listener.
				new org.belrerio.set.draw.select.
					CategorySelectFrame(96);
			}
		});
		add(mi);
		
		addSeparator();
		
		// Merge and split actions for categories; like the items above they depend on the listener
		// matching their translated commands.
		mi = new JMenuItem(
			org.belrerio.set.i18n2.Translator.translate("main.menu.cat.merge.ind")
		);
		mi.setActionCommand(
			org.belrerio.set.i18n2.Translator.translate("main.menu.cat.merge.ind")
		);
		mi.setIcon(new ImageIcon("images/ihakup2.gif"));
		mi.addActionListener(listener);
		add(mi);

		mi = new JMenuItem(
			org.belrerio.set.i18n2.Translator.translate("registration.put.together.cats")
		);
		mi.setActionCommand(
			org.belrerio.set.i18n2.Translator.translate("registration.put.together.cats")
		);
		mi.setIcon(new ImageIcon("images/Kartei.gif"));
		mi.addActionListener(listener);
		add(mi);
		
		mi = new JMenuItem(
			org.belrerio.set.i18n2.Translator.translate("main.menu.cat.merge")
		);
		mi.setActionCommand(
			org.belrerio.set.i18n2.Translator.translate("main.menu.cat.merge")
		);
		mi.setIcon(new ImageIcon("images/People_000.gif"));
		mi.addActionListener(listener);
		add(mi);

		mi = new JMenuItem(
			org.belrerio.set.i18n2.Translator.translate("category.part.title")
		);
		mi.setActionCommand(
			org.belrerio.set.i18n2.Translator.translate("category.part.title")
		);
		mi.setIcon(new ImageIcon("images/split.gif"));
		mi.addActionListener(listener);
		add(mi);
		
		addSeparator();
	
		mi = new JMenuItem(
			org.belrerio.set.i18n2.Translator.translate("weight.control.title")
		);
		mi.setActionCommand(
			org.belrerio.set.i18n2.Translator.translate("weight.control.title")
		);
		mi.setIcon(new ImageIcon("images/check.gif"));
		mi.addActionListener(listener);
		add(mi);
		
		addSeparator();

		// Expand-all and collapse-all are the last group and, like most items, go to the
		// constructor's listener.
		mi = new JMenuItem(
			org.belrerio.set.i18n2.Translator.translate("general.expandall")
		);
		mi.setActionCommand(
			org.belrerio.set.i18n2.Translator.translate("general.expandall")
		);
		mi.setIcon(new ImageIcon("images/expandall.png"));
		mi.addActionListener(listener);
		add(mi);

		mi = new JMenuItem(
			org.belrerio.set.i18n2.Translator.translate("general.collapseall")
		);
		mi.setActionCommand(
			org.belrerio.set.i18n2.Translator.translate("general.collapseall")
		);
		mi.setIcon(new ImageIcon("images/collapseall.png"));
		mi.addActionListener(listener);
		add(mi);
	}
}
