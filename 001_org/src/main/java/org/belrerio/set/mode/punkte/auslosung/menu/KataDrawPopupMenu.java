/*
 * Builds a fixed right-click menu for a kata draw, with no condition on category or sport, and
 * wires every entry to the listener passed in. Its entries overlap those of the other draw popup
 * menus and use the same action commands, so one listener can handle clicks from any of them.
 */
package org.belrerio.set.mode.punkte.auslosung.menu;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

public class KataDrawPopupMenu extends JPopupMenu {

	private static final long serialVersionUID = 8682877706784131645L;

	/**
	 * The commands are mostly translated labels, so the listener compares them with Translator
	 * results for the same keys.
	 */
	public KataDrawPopupMenu(ActionListener l) {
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
		// The listener receives "Advantage", not the label text.
		mi.setActionCommand("Advantage");
		mi.setIcon(new ImageIcon("images/fighttime.gif"));
		mi.addActionListener(l);
		add(mi);
		addSeparator();
		// Choose and remove have no icon and sit together in one group.
		mi = new JMenuItem(Translator.translate("kata.choose"));
		mi.setActionCommand(Translator.translate("kata.choose"));
		mi.addActionListener(l);
		add(mi);
		mi = new JMenuItem(Translator.translate("kata.remove"));
		mi.setActionCommand(Translator.translate("kata.remove"));
		mi.addActionListener(l);
		add(mi);
		addSeparator();
		mi = new JMenuItem(Translator.translate("manualdraw.change"));
		mi.setActionCommand(Translator.translate("manualdraw.change"));
		mi.setIcon(new ImageIcon("images/shift.png"));
		mi.addActionListener(l);
		add(mi);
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
		add(mi);
		addSeparator();
		mi = new JMenuItem(Translator.translate("load.nom.delete"));
		mi.setActionCommand(Translator.translate("load.nom.delete"));
		mi.setIcon(new ImageIcon("images/mop0b.gif"));
		mi.addActionListener(l);
		add(mi);

	}
}
