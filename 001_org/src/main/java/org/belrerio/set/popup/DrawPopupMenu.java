/*
 * Builds the context menu for a draw, with entries for load/edit, single-record generation, print
 * and PDF, save-as-image, delete and expand/collapse, split by separators. Every item reports to
 * the one listener passed to the constructor. Each command is a translated string, so recognising
 * a click depends on the active translations.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

public class DrawPopupMenu extends JPopupMenu {

	private static final long serialVersionUID = 8682877706784131645L;

	public DrawPopupMenu(ActionListener l) {
		JMenuItem mi = new JMenuItem(Translator.translate("load.draw")
				+ " / " + Translator.translate("main.menu.edit"));
		// The label adds " / " and the edit translation, but the command keeps only the load-draw
		// translation.
		mi.setActionCommand(Translator.translate("load.draw"));
		mi.setIcon(new ImageIcon("images/open.gif"));
		mi.addActionListener(l);
		add(mi);
		addSeparator();
		mi = new JMenuItem(
				Translator.translate("draw.generate.record.single"));
		mi.setActionCommand(Translator
				.translate("draw.generate.record.single"));
		mi.setIcon(new ImageIcon("images/draw_record.png"));
		mi.addActionListener(l);
		add(mi);
		addSeparator();
		// Print and PDF share a separator group and differ only in key, icon and command.
		mi = new JMenuItem(Translator.translate("print.print"));
		mi.setActionCommand(Translator.translate("print.print"));
		mi.setIcon(new ImageIcon("images/printer2.gif"));
		mi.addActionListener(l);
		add(mi);
		mi = new JMenuItem(Translator.translate("print.as.pdf"));
		mi.setActionCommand(Translator.translate("print.as.pdf"));
		mi.setIcon(new ImageIcon("images/pdf2.gif"));
		mi.addActionListener(l);
		add(mi);
		addSeparator();
		mi = new JMenuItem(Translator.translate("save.as.image"));
		mi.setActionCommand(Translator.translate("save.as.image"));
		mi.setIcon(new ImageIcon("images/image.gif"));
		mi.addActionListener(l);
		add(mi);
		addSeparator();
		// Delete is placed between separators, set apart from the export entries above it and the
		// expand/collapse pair below.
		mi = new JMenuItem(Translator.translate("system.delete"));
		mi.setActionCommand(Translator.translate("system.delete"));
		mi.setIcon(new ImageIcon("images/mop0b.gif"));
		mi.addActionListener(l);
		add(mi);
		addSeparator();
		mi = new JMenuItem(Translator.translate("general.expandall"));
		mi.setActionCommand(Translator.translate("general.expandall"));
		mi.setIcon(new ImageIcon("images/expandall.png"));
		mi.addActionListener(l);
		add(mi);
		mi = new JMenuItem(Translator.translate("general.collapseall"));
		mi.setActionCommand(Translator.translate("general.collapseall"));
		mi.setIcon(new ImageIcon("images/collapseall.png"));
		mi.addActionListener(l);
		add(mi);
	}
}
