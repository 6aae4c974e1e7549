/*
 * Builds the right-click menu for a draw view. Each item gets a label, an action command, usually
 * an icon, and the one listener passed in, so every choice reaches that listener's actionPerformed
 * and is told apart only by its command string. Separators split the items into groups in a fixed
 * order. The last item appears only in one system mode.
 */
package org.belrerio.set.mode.punkte.auslosung.menu;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;

public class DrawPopupMenu extends JPopupMenu {

	private static final long serialVersionUID = 8682877706784131645L;

	/**
	 * The listener is registered on every item. The menu keeps no reference to it and holds no
	 * other state.
	 */
	public DrawPopupMenu(ActionListener listener) {

		JMenuItem mi;

		// For translated items the command is the same translated text as the label, so a listener
		// that compares commands must translate the same key, in the same language, to match.
		mi = new JMenuItem(Translator.translate("draw.showpair"));
		mi.setActionCommand(Translator.translate("draw.showpair"));
		// Icon paths are relative, so ImageIcon resolves them against the working directory of the
		// running process.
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
		// Label and command differ here: the listener receives "Advantage", not the visible text.
		mi.setActionCommand("Advantage");
		mi.setIcon(new ImageIcon("images/fighttime.gif"));
		mi.addActionListener(listener);
		this.add(mi);

		this.addSeparator();
		// The two kata items carry no icon.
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
		mi = new JMenuItem("Restore saved Scores");
		mi.setActionCommand("Restore saved Scores");
		mi.setIcon(new ImageIcon("images/calculator_edit.png"));
		mi.addActionListener(listener);
		this.add(mi);

		this.addSeparator();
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
		// The random-scores item is added only when the system mode string equals "0". The
		// separator before it is added in every mode.
		if (AppSettings.getSystemMode().equals("0")) {
			mi = new JMenuItem("Generate Random Scores");
			mi.setActionCommand("Generate Random Scores");
			mi.setIcon(new ImageIcon("images/compnum.png"));
			mi.addActionListener(listener);
			this.add(mi);
		}

	}

}
