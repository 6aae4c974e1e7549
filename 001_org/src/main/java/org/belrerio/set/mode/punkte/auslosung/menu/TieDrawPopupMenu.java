/*
 * Builds the popup for a draw resolved by tie handling. Most items are added only when the given
 * category is not temporary. The show-pairs, ranking, show-points and tie-information items are
 * always added, and random scores appear only in system mode "0". Each item pairs a label and
 * command with the shared listener, which picks the action by command string. Separators are added
 * regardless of category, so skipped items leave adjacent separators.
 */
package org.belrerio.set.mode.punkte.auslosung.menu;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;

public class TieDrawPopupMenu extends JPopupMenu {

	private static final long serialVersionUID = 8682877706784131645L;

	private CategoryInfo category;

	/**
	 * Category must be non-null, since isTempCategory is called on it for each optional item.
	 */
	public TieDrawPopupMenu(ActionListener listener, CategoryInfo category) {

		this.category = category;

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
		// The command "Advantage" differs from the label. The item is wired even when it is not
		// attached, so for a temporary category the listener never receives this command.
		mi.setActionCommand("Advantage");
		mi.setIcon(new ImageIcon("images/fighttime.gif"));
		mi.addActionListener(listener);
		if (!category.isTempCategory())
			this.add(mi);

		this.addSeparator();
		// Both kata items are hidden for a temporary category and carry no icon.
		mi = new JMenuItem(Translator.translate("kata.choose"));
		mi.setActionCommand(Translator.translate("kata.choose"));
		mi.addActionListener(listener);
		if (!category.isTempCategory())
			this.add(mi);

		mi = new JMenuItem(Translator.translate("kata.remove"));
		mi.setActionCommand(Translator.translate("kata.remove"));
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
		// The show-points item is added for any category.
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

		this.addSeparator();
		// Unlike the save and delete items, this item is added for temporary categories too. It
		// reuses the point.png icon.
		mi = new JMenuItem("Show TIE resolving information");
		mi.setActionCommand("Show TIE resolving information");
		mi.setIcon(new ImageIcon("images/point.png"));
		mi.addActionListener(listener);
		this.add(mi);

		this.addSeparator();
		// Added only when the system mode string equals "0", after a separator that is added in
		// every mode.
		if (AppSettings.getSystemMode().equals("0")) {
			mi = new JMenuItem("Generate Random Scores");
			mi.setActionCommand("Generate Random Scores");
			mi.setIcon(new ImageIcon("images/compnum.png"));
			mi.addActionListener(listener);
			this.add(mi);
		}

	}

}
