/*
 * Builds the fixed right-click menu for a routine draw, adding every entry without condition and
 * sending each click to the listener passed in. Besides the entries it shares with the other draw
 * popup menus, it offers setting a time, defining the degree of difficulty and the routine, and
 * restoring saved scores. The commands of these four are their untranslated English labels.
 */
package org.belrerio.set.mode.punkte.auslosung.menu;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

public class RoutineDrawPopupMenu extends JPopupMenu {

	private static final long serialVersionUID = 8682877706784131645L;

	/**
	 * Entries appear in the order of the add calls, with a separator between each group.
	 */
	public RoutineDrawPopupMenu(ActionListener l) {
		JMenuItem mi = new JMenuItem(Translator.translate("draw.showpair"));
		mi.setActionCommand(Translator.translate("draw.showpair"));
		mi.setIcon(new ImageIcon("images/nextfight.gif"));
		mi.addActionListener(l);
		add(mi);
		addSeparator();
		// Label and command are the same literal, so changing the text here changes what the
		// listener must match.
		mi = new JMenuItem("Set Time");
		mi.setActionCommand("Set Time");
		mi.setIcon(new ImageIcon("images/clock.png"));
		mi.addActionListener(l);
		add(mi);
		addSeparator();
		mi = new JMenuItem("Define Degree of Difficulty");
		mi.setActionCommand("Define Degree of Difficulty");
		mi.setIcon(new ImageIcon("images/compnum.png"));
		mi.addActionListener(l);
		add(mi);
		addSeparator();
		mi = new JMenuItem("Define Routine");
		mi.setActionCommand("Define Routine");
		mi.setIcon(new ImageIcon("images/compnum.png"));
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
		mi = new JMenuItem("Restore saved Scores");
		mi.setActionCommand("Restore saved Scores");
		mi.setIcon(new ImageIcon("images/calculator_edit.png"));
		mi.addActionListener(l);
		add(mi);
		
		addSeparator();
		// Single and all result saving share one group, each using its translated label as
		// command.
		mi = new JMenuItem(Translator.translate("result.save.simple"));
		mi.setActionCommand(Translator.translate("result.save.simple"));
		mi.setIcon(new ImageIcon("images/table_single.png"));
		mi.addActionListener(l);
		add(mi);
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
