/*
 * Builds the right-click menu of the full draw view and sends every click to the listener passed
 * in. Its contents depend on the sport selected in MainFrame at construction. For the
 * SPORT_ID_CSENCINOFILIA sport only show pair, ranking, manual change and delete are offered.
 * Other sports also get tie advantage, kata choose and remove, the scoring app checker, show
 * points, single and all result saving and score copying. The sport is read only in the
 * constructor, so a menu built before the sport changes keeps its old contents.
 */
package org.belrerio.set.mode.punkte.auslosung.menu;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;

public class FullDrawPopupMenu extends JPopupMenu {

	private static final long serialVersionUID = 8682877706784131645L;

	public FullDrawPopupMenu(ActionListener l) {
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
		// sport 36 shows a "Classifica" and only a reduced menu
		if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA) {
			// Only the label changes; the action command stays "Show Ranking", so the listener
			// handles both cases the same way.
			mi.setText("Show Classifica");
		}
		addSeparator();
		// The same sport test gates this block and the one after the manual change entry, so both
		// must be changed together.
		if (MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_CSENCINOFILIA) {
			mi = new JMenuItem("Give Advantage from Tie Match");
			mi.setActionCommand("Advantage");
			mi.setIcon(new ImageIcon("images/fighttime.gif"));
			mi.addActionListener(l);
			add(mi);
			addSeparator();
			// Choose and remove carry no icon and share one group with no separator between them.
			mi = new JMenuItem(Translator.translate("kata.choose"));
			mi.setActionCommand(Translator.translate("kata.choose"));
			mi.addActionListener(l);
			add(mi);
			mi = new JMenuItem(Translator.translate("kata.remove"));
			mi.setActionCommand(Translator.translate("kata.remove"));
			mi.addActionListener(l);
			add(mi);
			addSeparator();
		}

		mi = new JMenuItem(Translator.translate("manualdraw.change"));
		mi.setActionCommand(Translator.translate("manualdraw.change"));
		mi.setIcon(new ImageIcon("images/shift.png"));
		mi.addActionListener(l);
		add(mi);

		if (MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_CSENCINOFILIA) {
			addSeparator();
			// The literal text is used as a Translator key, and the translation also serves as the
			// action command.
			mi = new JMenuItem(Translator.translate("SET Scoring Points App Checker"));
			mi.setActionCommand(Translator.translate("SET Scoring Points App Checker"));
			mi.setIcon(new ImageIcon("images/phone.png"));
			mi.addActionListener(l);
			add(mi);
			addSeparator();
			mi = new JMenuItem(Translator.translate("option.showpointsondraw"));
			mi.setActionCommand(Translator.translate("option.showpointsondraw"));
			mi.setIcon(new ImageIcon("images/point.png"));
			mi.addActionListener(l);
			add(mi);
			addSeparator();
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
			mi = new JMenuItem("Copy all total scores from generated lists");
			mi.setActionCommand("Copy all total scores from generated lists");
			mi.setIcon(new ImageIcon("images/backnumber.png"));
			mi.addActionListener(l);
			add(mi);
		}
		addSeparator();
		mi = new JMenuItem(Translator.translate("load.nom.delete"));
		mi.setActionCommand(Translator.translate("load.nom.delete"));
		mi.setIcon(new ImageIcon("images/mop0b.gif"));
		mi.addActionListener(l);
		add(mi);
	}
}
