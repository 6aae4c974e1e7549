/*
 * Builds the referee-mode popup in three groups divided by separators: loading the point table,
 * three form choices (single kata, single kumite, multi), and expanding or collapsing all. Every
 * item shares the listener handed to the constructor and reports its translated label as its
 * command.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

public class RefereeModePopupMenu extends JPopupMenu {

	private static final long serialVersionUID = 5244460494757322960L;

	public RefereeModePopupMenu(ActionListener listener) {
		JMenuItem mi = new JMenuItem(Translator.translate("load.pointtable"));
		mi.setActionCommand(Translator.translate("load.pointtable"));
		mi.setIcon(new ImageIcon("images/open.gif"));
		mi.addActionListener(listener);
		this.add(mi);

		this.addSeparator();
		
		// The three form items share one portrait icon, so only label and command tell them apart.
		// Each command must stay distinct for the listener to know which form was picked.
		mi = new JMenuItem(Translator.translate("refereemode.form.single.kata"));
		mi.setActionCommand(Translator.translate("refereemode.form.single.kata"));
		mi.setIcon(new ImageIcon("images/orientation_portrait.png"));
		mi.addActionListener(listener);
		this.add(mi);
		
		mi = new JMenuItem(Translator.translate("refereemode.form.single.kumite"));
		mi.setActionCommand(Translator.translate("refereemode.form.single.kumite"));
		mi.setIcon(new ImageIcon("images/orientation_portrait.png"));
		mi.addActionListener(listener);
		this.add(mi);
		
		mi = new JMenuItem(Translator.translate("refereemode.form.multi"));
		mi.setActionCommand(Translator.translate("refereemode.form.multi"));
		mi.setIcon(new ImageIcon("images/orientation_portrait.png"));
		mi.addActionListener(listener);
		this.add(mi);
		
		this.addSeparator();

		// Items appear in the order they are added, so this pair always closes the menu after the
		// second separator.
		mi = new JMenuItem(Translator.translate("general.expandall"));
		mi.setActionCommand(Translator.translate("general.expandall"));
		mi.setIcon(new ImageIcon("images/expandall.png"));
		mi.addActionListener(listener);
		this.add(mi);
		
		mi = new JMenuItem(Translator.translate("general.collapseall"));
		mi.setActionCommand(Translator.translate("general.collapseall"));
		mi.setIcon(new ImageIcon("images/collapseall.png"));
		mi.addActionListener(listener);
		this.add(mi);
	}
}
