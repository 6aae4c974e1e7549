/*
 * Builds the popup for a poomsae draw. Items follow the same pattern of label, command, icon and
 * shared listener. The advantage, manual-change, save-all and delete items are added only when the
 * given category is not temporary, and three random-score items are added only when the system
 * mode equals "0". Separators are added whatever the category, so a temporary category produces
 * adjacent separators where items were skipped.
 */
package org.belrerio.set.mode.punkte.auslosung.menu;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;

public class PoomsaeDrawPopupMenu extends JPopupMenu {

	private static final long serialVersionUID = 8682877706784131645L;

	/**
	 * Category must be non-null, since isTempCategory is called on it. It is read only during
	 * construction and is not kept.
	 */
	public PoomsaeDrawPopupMenu(ActionListener listener, CategoryInfo category) {

		JMenuItem mi;

		mi = new JMenuItem(Translator.translate("draw.showpair"));
		mi.setActionCommand(Translator.translate("draw.showpair"));
		mi.setIcon(new ImageIcon("images/nextfight.gif"));
		mi.addActionListener(listener);
		this.add(mi);

		this.addSeparator();
		mi = new JMenuItem("Show Ranking");
		mi.setActionCommand("Show Ranking");
		mi.setIcon(new ImageIcon("images/podest.png"));
		mi.addActionListener(listener);
		this.add(mi);

		this.addSeparator();
		// The item is built and wired even for a temporary category, but it is attached to the
		// menu only when the category is not temporary, so in that case it is never shown.
		mi = new JMenuItem("Give Advantage from Tie Match");
		mi.setActionCommand("Advantage");
		mi.setIcon(new ImageIcon("images/fighttime.gif"));
		mi.addActionListener(listener);
		if (!category.isTempCategory())
			this.add(mi);

		this.addSeparator();
		mi = new JMenuItem(Translator.translate("manualdraw.change"));
		mi.setActionCommand(Translator.translate("manualdraw.change"));
		mi.setIcon(new ImageIcon("images/shift.png"));
		mi.addActionListener(listener);
		if (!category.isTempCategory())
			this.add(mi);

		this.addSeparator();
		// The show-points item is added for any category, temporary or not.
		mi = new JMenuItem(Translator.translate("option.showpointsondraw"));
		mi.setActionCommand(Translator.translate("option.showpointsondraw"));
		mi.setIcon(new ImageIcon("images/point.png"));
		mi.addActionListener(listener);
		this.add(mi);

		this.addSeparator();
		mi = new JMenuItem(Translator.translate("result.save.simple.all"));
		mi.setActionCommand(Translator.translate("result.save.simple.all"));
		mi.setIcon(new ImageIcon("images/table.gif"));
		mi.addActionListener(listener);
		if (!category.isTempCategory())
			this.add(mi);

		this.addSeparator();
		mi = new JMenuItem(Translator.translate("load.nom.delete"));
		mi.setActionCommand(Translator.translate("load.nom.delete"));
		mi.setIcon(new ImageIcon("images/mop0b.gif"));
		mi.addActionListener(listener);
		if (!category.isTempCategory())
			this.add(mi);

		// No separator precedes this block. Its three items have distinct commands ending in
		// nothing, " Poomsae 1" and " Poomsae 2", and all share the same icon.
		if (AppSettings.getSystemMode().equals("0")) {
			mi = new JMenuItem("Generate Random Scores");
			mi.setActionCommand("Generate Random Scores");
			mi.setIcon(new ImageIcon("images/compnum.png"));
			mi.addActionListener(listener);
			this.add(mi);

			mi = new JMenuItem("Generate Random Scores Poomsae 1");
			mi.setActionCommand("Generate Random Scores Poomsae 1");
			mi.setIcon(new ImageIcon("images/compnum.png"));
			mi.addActionListener(listener);
			this.add(mi);

			mi = new JMenuItem("Generate Random Scores Poomsae 2");
			mi.setActionCommand("Generate Random Scores Poomsae 2");
			mi.setIcon(new ImageIcon("images/compnum.png"));
			mi.addActionListener(listener);
			this.add(mi);
		}

	}

}
