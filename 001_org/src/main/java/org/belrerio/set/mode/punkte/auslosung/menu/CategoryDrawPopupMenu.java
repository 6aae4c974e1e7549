/*
 * Builds the right-click menu for one category in the points draw and sends every click to the one
 * listener passed in. The show pair, ranking and show points entries are always added. The tie
 * advantage, manual change, save all and delete entries are left out when the category is
 * temporary.
 */
package org.belrerio.set.mode.punkte.auslosung.menu;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.CategoryInfo;

public class CategoryDrawPopupMenu extends JPopupMenu {

	private static final long serialVersionUID = 8682877706784131645L;

	/**
	 * cat is only asked isTempCategory and must not be null. Several entries use their translated
	 * label as action command, so the listener must compare against Translator output for the same
	 * key to recognise them.
	 */
	public CategoryDrawPopupMenu(ActionListener l, CategoryInfo cat) {
		JMenuItem mi = new JMenuItem(Translator.translate("draw.showpair"));
		mi.setActionCommand(Translator.translate("draw.showpair"));
		mi.setIcon(new ImageIcon("images/nextfight.gif"));
		mi.addActionListener(l);
		add(mi);
		addSeparator();
		mi = new JMenuItem("Show Ranking");
		mi.setActionCommand("Show Ranking");
		mi.setIcon(new ImageIcon("images/podest.png"));
		mi.addActionListener(l);
		add(mi);

		addSeparator();
		mi = new JMenuItem("Give Advantage from Tie Match");
		// Label and command differ here: the listener receives "Advantage", not the label text.
		mi.setActionCommand("Advantage");
		mi.setIcon(new ImageIcon("images/fighttime.gif"));
		mi.addActionListener(l);
		// The item is built and wired either way; for a temporary category it is simply never
		// added to the menu.
		if (!cat.isTempCategory()) {
			add(mi);
		}
		
		addSeparator();
		mi = new JMenuItem(Translator.translate("manualdraw.change"));
		mi.setActionCommand(Translator.translate("manualdraw.change"));
		mi.setIcon(new ImageIcon("images/shift.png"));
		mi.addActionListener(l);
		if (!cat.isTempCategory()) {
			add(mi);
		}
		addSeparator();
		mi = new JMenuItem(Translator.translate("option.showpointsondraw"));
		mi.setActionCommand(Translator.translate("option.showpointsondraw"));
		mi.setIcon(new ImageIcon("images/point.png"));
		mi.addActionListener(l);
		add(mi);
		addSeparator();
		
		mi = new JMenuItem(Translator.translate("result.save.simple.all"));
		mi.setActionCommand(Translator.translate("result.save.simple.all"));
		mi.setIcon(new ImageIcon("images/table.gif"));
		mi.addActionListener(l);
		if (!cat.isTempCategory()) {
			add(mi);
		}
		addSeparator();

		
		mi = new JMenuItem(Translator.translate("load.nom.delete"));
		mi.setActionCommand(Translator.translate("load.nom.delete"));
		mi.setIcon(new ImageIcon("images/mop0b.gif"));
		mi.addActionListener(l);
		if (!cat.isTempCategory()) {
			add(mi);
		}

	}
}
