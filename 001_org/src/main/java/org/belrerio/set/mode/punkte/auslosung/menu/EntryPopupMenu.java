/*
 * Builds the right-click menu for a single entry, covering lot number, body weight, total, DNF and
 * DSQ flags, manual overwrites, views, exports and deletion. Each item carries a label, a command,
 * an icon and the shared listener, which tells the choices apart by command string alone.
 * Separators split the items into groups, and the Set/Remove pairs for DNF and DSQ each share one
 * group. Every item is added unconditionally, with no check on settings or category.
 */
package org.belrerio.set.mode.punkte.auslosung.menu;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

public class EntryPopupMenu extends JPopupMenu {

	private static final long serialVersionUID = 8682877706784131645L;

	/**
	 * Every item is wired to the same listener, and the menu stores no state of its own.
	 */
	public EntryPopupMenu(ActionListener listener) {

		JMenuItem mi;

		// The text passed to translate here is an English phrase. Whatever translate returns is
		// used as both label and command, so the listener must compare against that returned
		// string, not the phrase itself.
		mi = new JMenuItem(Translator.translate("Enter Lot Number"));
		mi.setIcon(new ImageIcon("images/backnumber.png"));
		mi.setActionCommand(Translator.translate("Enter Lot Number"));
		mi.addActionListener(listener);
		this.add(mi);

		this.addSeparator();
		mi = new JMenuItem(Translator.translate("Enter Body Weight"));
		mi.setIcon(new ImageIcon("images/scale.png"));
		mi.setActionCommand(Translator.translate("Enter Body Weight"));
		mi.addActionListener(listener);
		this.add(mi);

		this.addSeparator();
		mi = new JMenuItem(Translator.translate("Enter Entry Total"));
		mi.setIcon(new ImageIcon("images/point.png"));
		mi.setActionCommand(Translator.translate("Enter Entry Total"));
		mi.addActionListener(listener);
		this.add(mi);

		this.addSeparator();
		// Set and Remove share a group with no separator between them. Set items use tick.png and
		// Remove items use delete.png.
		mi = new JMenuItem(Translator.translate("Set DNF for Entry"));
		mi.setIcon(new ImageIcon("images/tick.png"));
		mi.setActionCommand(Translator.translate("Set DNF for Entry"));
		mi.addActionListener(listener);
		this.add(mi);
		mi = new JMenuItem(Translator.translate("Remove DNF for Entry"));
		mi.setIcon(new ImageIcon("images/delete.png"));
		mi.setActionCommand(Translator.translate("Remove DNF for Entry"));
		mi.addActionListener(listener);
		this.add(mi);

		this.addSeparator();
		mi = new JMenuItem(Translator.translate("Set DSQ for Entry"));
		mi.setIcon(new ImageIcon("images/tick.png"));
		mi.setActionCommand(Translator.translate("Set DSQ for Entry"));
		mi.addActionListener(listener);
		this.add(mi);
		mi = new JMenuItem(Translator.translate("Remove DSQ for Entry"));
		mi.setIcon(new ImageIcon("images/delete.png"));
		mi.setActionCommand(Translator.translate("Remove DSQ for Entry"));
		mi.addActionListener(listener);
		this.add(mi);

		this.addSeparator();
		// The command "Edit totals and ranks" differs from the visible label "Overwrite totals and
		// ranks", so the listener must check for the command text.
		mi = new JMenuItem("Overwrite totals and ranks");
		mi.setActionCommand("Edit totals and ranks");
		mi.setIcon(new ImageIcon("images/Write1b.gif"));
		mi.addActionListener(listener);
		this.add(mi);

		this.addSeparator();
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
		mi = new JMenuItem(Translator.translate("manualdraw.change"));
		mi.setActionCommand(Translator.translate("manualdraw.change"));
		mi.setIcon(new ImageIcon("images/shift.png"));
		mi.addActionListener(listener);
		this.add(mi);

		this.addSeparator();
		mi = new JMenuItem("Manage records");
		mi.setActionCommand("Manage records");
		mi.setIcon(new ImageIcon("images/Chart2.gif"));
		mi.addActionListener(listener);
		this.add(mi);

		this.addSeparator();
		mi = new JMenuItem(Translator.translate("SET Scoring Points App Checker"));
		mi.setActionCommand(Translator.translate("SET Scoring Points App Checker"));
		mi.setIcon(new ImageIcon("images/phone.png"));
		mi.addActionListener(listener);
		this.add(mi);

		this.addSeparator();
		// The single-entry save and the save-all item sit together in one group and use different
		// icons.
		mi = new JMenuItem(Translator.translate("result.save.simple"));
		mi.setActionCommand(Translator.translate("result.save.simple"));
		mi.setIcon(new ImageIcon("images/table_single.png"));
		mi.addActionListener(listener);
		this.add(mi);
		mi = new JMenuItem(Translator.translate("result.save.simple.all"));
		mi.setActionCommand(Translator.translate("result.save.simple.all"));
		mi.setIcon(new ImageIcon("images/table.gif"));
		mi.addActionListener(listener);
		this.add(mi);

		this.addSeparator();
		// The command is the translated save-all text with a suffix appended: if the translation
		// is T, the command is "T - Snatch". The listener must build the same concatenation to
		// tell this item apart from the plain save-all item, whose command is just T.
		mi = new JMenuItem(Translator.translate("result.save.simple.all") + " - Snatch");
		mi.setActionCommand(Translator.translate("result.save.simple.all") + " - Snatch");
		mi.setIcon(new ImageIcon("images/table.gif"));
		mi.addActionListener(listener);
		this.add(mi);
		// Same scheme as the Snatch item, with the suffix " - Clean & Jerk".
		mi = new JMenuItem(Translator.translate("result.save.simple.all") + " - Clean & Jerk");
		mi.setActionCommand(Translator.translate("result.save.simple.all") + " - Clean & Jerk");
		mi.setIcon(new ImageIcon("images/table.gif"));
		mi.addActionListener(listener);
		this.add(mi);

		this.addSeparator();
		// The delete item comes last and is always present in this menu.
		mi = new JMenuItem(Translator.translate("load.nom.delete"));
		mi.setActionCommand(Translator.translate("load.nom.delete"));
		mi.setIcon(new ImageIcon("images/mop0b.gif"));
		mi.addActionListener(listener);
		this.add(mi);

	}

}
