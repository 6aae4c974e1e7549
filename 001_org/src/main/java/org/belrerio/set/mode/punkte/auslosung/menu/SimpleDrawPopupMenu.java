/*
 * Builds the popup for a simple draw view. It has the same items and order as DrawPopupMenu, minus
 * the restore-saved-scores item. Each item gets a label, a command, an optional icon and the
 * shared listener, which tells choices apart by command string. Only the random-scores item
 * depends on a setting.
 */
package org.belrerio.set.mode.punkte.auslosung.menu;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;

public class SimpleDrawPopupMenu extends JPopupMenu {

	private static final long serialVersionUID = 8682877706784131645L;

	/**
	 * Nothing here depends on a category. Every item except the last is always added, and the
	 * listener is the only outside object the menu refers to.
	 */
	public SimpleDrawPopupMenu(ActionListener listener) {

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
		mi = new JMenuItem("Give Advantage from Tie Match");
		// The listener sees the command "Advantage" rather than the visible label.
		mi.setActionCommand("Advantage");
		mi.setIcon(new ImageIcon("images/fighttime.gif"));
		mi.addActionListener(listener);
		this.add(mi);

		this.addSeparator();
		// For translated items the label and command are the same returned string. The kata pair
		// has no icon and no separator between its two items.
		mi = new JMenuItem(Translator.translate("kata.choose"));
		mi.setActionCommand(Translator.translate("kata.choose"));
		mi.addActionListener(listener);
		this.add(mi);

		mi = new JMenuItem(Translator.translate("kata.remove"));
		mi.setActionCommand(Translator.translate("kata.remove"));
		mi.addActionListener(listener);
		this.add(mi);

		this.addSeparator();
		mi = new JMenuItem(Translator.translate("manualdraw.change"));
		mi.setActionCommand(Translator.translate("manualdraw.change"));
		mi.setIcon(new ImageIcon("images/shift.png"));
		mi.addActionListener(listener);
		this.add(mi);

		this.addSeparator();
		mi = new JMenuItem(Translator.translate("option.showpointsondraw"));
		mi.setActionCommand(Translator.translate("option.showpointsondraw"));
		mi.setIcon(new ImageIcon("images/point.png"));
		mi.addActionListener(listener);
		this.add(mi);

		this.addSeparator();
		// The save-all command is the translated text, so the listener must use the same key to
		// match it.
		mi = new JMenuItem(Translator.translate("result.save.simple.all"));
		mi.setActionCommand(Translator.translate("result.save.simple.all"));
		mi.setIcon(new ImageIcon("images/table.gif"));
		mi.addActionListener(listener);
		this.add(mi);

		this.addSeparator();
		mi = new JMenuItem(Translator.translate("load.nom.delete"));
		mi.setActionCommand(Translator.translate("load.nom.delete"));
		mi.setIcon(new ImageIcon("images/mop0b.gif"));
		mi.addActionListener(listener);
		this.add(mi);

		this.addSeparator();
		// Added only when the system mode string equals "0". The separator above is added in every
		// mode.
		if (AppSettings.getSystemMode().equals("0")) {
			mi = new JMenuItem("Generate Random Scores");
			mi.setActionCommand("Generate Random Scores");
			mi.setIcon(new ImageIcon("images/compnum.png"));
			mi.addActionListener(listener);
			this.add(mi);
		}

	}

}
