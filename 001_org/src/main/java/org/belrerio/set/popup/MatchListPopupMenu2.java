/*
 * Builds a shorter popup menu for match lists with refresh, load/edit, search, match-list text and
 * protocol output, and expand/collapse. Every item forwards its click to the one ActionListener
 * given to the constructor. Each action command is the item's translated label, except for the
 * load item, whose command leaves out the appended edit text.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

public class MatchListPopupMenu2 extends JPopupMenu {
	
	private static final long serialVersionUID = 8682877706784131645L;
	
	public MatchListPopupMenu2(ActionListener actionListener) {

		JMenuItem mi;

		mi = new JMenuItem(Translator.translate("system.actualize"));
		mi.setActionCommand(Translator.translate("system.actualize"));
		mi.setIcon(new ImageIcon("images/Re1.gif"));
		mi.addActionListener(actionListener);
		add(mi);
		
		addSeparator();
		
		// The listener receives only the load.draw.write translation here, the same command the
		// record menu's load item sends.
		mi = new JMenuItem(Translator.translate("load.draw.write") + " / " + Translator.translate("main.menu.edit"));
		mi.setActionCommand(Translator.translate("load.draw.write"));
		mi.setIcon(new ImageIcon("images/open.gif"));
		mi.addActionListener(actionListener);
		add(mi);

		addSeparator();

		mi = new JMenuItem(Translator.translate("draw.find.entry"));
		mi.setActionCommand(Translator.translate("draw.find.entry"));
		mi.setIcon(new ImageIcon("images/Search.gif"));
		mi.addActionListener(actionListener);
		add(mi);
		
		mi = new JMenuItem(Translator.translate("draw.cross.entry"));
		mi.setActionCommand(Translator.translate("draw.cross.entry"));
		mi.setIcon(new ImageIcon("images/cross.png"));
		mi.addActionListener(actionListener);
		add(mi);
		
		addSeparator();
		
		// Text and protocol items reuse the record menu's keys, so their commands are identical to
		// the ones that menu sends.
		mi = new JMenuItem(Translator.translate("matchlist.text"));
		mi.setActionCommand(Translator.translate("matchlist.text"));
		mi.setIcon(new ImageIcon("images/orientation_portrait.png"));
		mi.addActionListener(actionListener);
		add(mi);
		
		mi = new JMenuItem(Translator.translate("matchlist.protocol"));
		mi.setActionCommand(Translator.translate("matchlist.protocol"));
		mi.setIcon(new ImageIcon("images/orientation_portrait.png"));
		mi.addActionListener(actionListener);
		add(mi);
		
		addSeparator();
		
		// Tree expand and collapse form the last group, after a separator.
		mi = new JMenuItem(Translator.translate("general.expandall"));
		mi.setActionCommand(Translator.translate("general.expandall"));
		mi.setIcon(new ImageIcon("images/expandall.png"));
		mi.addActionListener(actionListener);
		add(mi);
		
		mi = new JMenuItem(Translator.translate("general.collapseall"));
		mi.setActionCommand(Translator.translate("general.collapseall"));
		mi.setIcon(new ImageIcon("images/collapseall.png"));
		mi.addActionListener(actionListener);
		add(mi);
	}
}
