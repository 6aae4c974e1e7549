/*
 * Builds the largest double-elimination context menu. It covers refresh, generate, load/edit,
 * match lists, delete, a printer group, a PDF group, save-as-image and expand/collapse, each group
 * set off by a separator. Every item goes to the one listener passed in. Each action command is
 * built from translated text, usually the same text as the label. A listener has to rebuild the
 * identical string, including spaces and parentheses, to recognise a command.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

public class DoubleEliminationPopupMenu extends JPopupMenu {

	/**
	 * The fixed serial ID keeps the serialized form stable. The same value appears in several
	 * sibling menus of this package.
	 */
	private static final long serialVersionUID = 8682877706784131645L;

	public DoubleEliminationPopupMenu(ActionListener l) {
		JMenuItem mi = new JMenuItem(Translator.translate("system.actualize"));
		mi.setActionCommand(Translator.translate("system.actualize"));
		mi.setIcon(new ImageIcon("images/Re1.gif"));
		mi.addActionListener(l);
		add(mi);
		
		addSeparator();
		mi = new JMenuItem(
				Translator.translate("draw.mode.doubleelimination.generate"));
		mi.setActionCommand(Translator
				.translate("draw.mode.doubleelimination.generate"));
		mi.setIcon(new ImageIcon("images/double_elimination.png"));
		mi.addActionListener(l);
		add(mi);
		addSeparator();
		mi = new JMenuItem(
				Translator.translate("load.doubleelimination.text") + " / "
						+ Translator.translate("main.menu.edit"));
		// The command drops the " / " and edit suffix that the label carries, so it equals the
		// plain load translation.
		mi.setActionCommand(Translator.translate("load.doubleelimination.text"));
		mi.setIcon(new ImageIcon("images/open.gif"));
		mi.addActionListener(l);
		add(mi);
		addSeparator();
		mi = new JMenuItem(Translator.translate("matchlist.text"));
		mi.setActionCommand(Translator.translate("matchlist.text"));
		mi.setIcon(new ImageIcon("images/orientation_portrait.png"));
		mi.addActionListener(l);
		add(mi);
		mi = new JMenuItem(Translator.translate("matchlist.protocol"));
		mi.setActionCommand(Translator.translate("matchlist.protocol"));
		mi.setIcon(new ImageIcon("images/orientation_portrait.png"));
		mi.addActionListener(l);
		add(mi);
		addSeparator();
		// Delete sits alone between separators, set apart from the printing and export groups that
		// follow.
		mi = new JMenuItem(Translator.translate("system.delete"));
		mi.setActionCommand(Translator.translate("system.delete"));
		mi.setIcon(new ImageIcon("images/mop0b.gif"));
		mi.addActionListener(l);
		add(mi);
		addSeparator();

		// Printer group: all-, individual- and team-print entries plus a selection variant, all
		// with the printer icon and each with its own command.
		mi = new JMenuItem(
				Translator.translate("main.menu.print.all.doubleelimination"));
		mi.setActionCommand(Translator.translate("main.menu.print.all.doubleelimination"));
		mi.setIcon(new ImageIcon("images/printer2.gif"));
		mi.addActionListener(l);
		add(mi);
		
		mi = new JMenuItem(
				Translator.translate("main.menu.print.ind.doubleelimination"));
		mi.setActionCommand(Translator.translate("main.menu.print.ind.doubleelimination"));
		mi.setIcon(new ImageIcon("images/printer2.gif"));
		mi.addActionListener(l);
		add(mi);
		
		mi = new JMenuItem(
				Translator.translate("main.menu.print.team.doubleelimination"));
		mi.setActionCommand(Translator.translate("main.menu.print.team.doubleelimination"));
		mi.setIcon(new ImageIcon("images/printer2.gif"));
		mi.addActionListener(l);
		add(mi);
		
		// The first two translations are joined with no separator before " " and the selection
		// text. The command on the next statement repeats the same expression, so both must change
		// together or the listener's match stops working.
		mi = new JMenuItem(
				Translator.translate("draw.mode.elemination.doulbe")
				+ Translator.translate("general.draw.mode.elimination")
				+ " " + Translator.translate("with.selection"));
		mi.setActionCommand(	Translator.translate("draw.mode.elemination.doulbe")
				+ Translator.translate("general.draw.mode.elimination")
				+ " " + Translator.translate("with.selection"));
		mi.setIcon(new ImageIcon("images/printer2.gif"));
		mi.addActionListener(l);
		add(mi);
		
		addSeparator();
		mi = new JMenuItem(
				Translator.translate("main.menu.print.all.doubleelimination.pdf"));
		mi.setActionCommand(Translator.translate("main.menu.print.all.doubleelimination.pdf"));
		mi.setIcon(new ImageIcon("images/pdf2.gif"));
		mi.addActionListener(l);
		add(mi);
		
		// The command wraps two more translations in parentheses after the PDF text. With
		// translations "A", "B" and "C" it reads "A (B C)", and the listener must build that exact
		// form to match it.
		mi = new JMenuItem(
				Translator.translate("main.menu.print.all.doubleelimination.pdf")+ " (" + Translator.translate("format.preview") + " " + Translator.translate("matchcaller.option.showmatchnumbersondraws") + ")");
		mi.setActionCommand(Translator.translate("main.menu.print.all.doubleelimination.pdf")+ " (" + Translator.translate("format.preview") + " " + Translator.translate("matchcaller.option.showmatchnumbersondraws") + ")");
		mi.setIcon(new ImageIcon("images/pdf2.gif"));
		mi.addActionListener(l);
		add(mi);
		
		mi = new JMenuItem(
				Translator.translate("main.menu.print.ind.doubleelimination.pdf"));
		mi.setActionCommand(Translator.translate("main.menu.print.ind.doubleelimination.pdf"));
		mi.setIcon(new ImageIcon("images/pdf2.gif"));
		mi.addActionListener(l);
		add(mi);
		
		mi = new JMenuItem(
				Translator.translate("main.menu.print.team.doubleelimination.pdf"));
		mi.setActionCommand(Translator.translate("main.menu.print.team.doubleelimination.pdf"));
		mi.setIcon(new ImageIcon("images/pdf2.gif"));
		mi.addActionListener(l);
		add(mi);
		
		// This is the printer selection entry's string with " " and the PDF format translation
		// appended, which keeps its command distinct from the printer variant.
		mi = new JMenuItem(
				Translator.translate("draw.mode.elemination.doulbe")
				+ Translator.translate("general.draw.mode.elimination")
				+ " " + Translator.translate("with.selection") + " " + Translator.translate("format.pdf"));
		mi.setActionCommand(	Translator.translate("draw.mode.elemination.doulbe")
				+ Translator.translate("general.draw.mode.elimination")
				+ " " + Translator.translate("with.selection") + " " + Translator.translate("format.pdf"));
		mi.setIcon(new ImageIcon("images/pdf2.gif"));
		mi.addActionListener(l);
		add(mi);
		
		addSeparator();
		// Save-as-image stands in its own separator group, ahead of the closing expand/collapse
		// pair.
		mi = new JMenuItem(Translator.translate("save.as.image"));
		mi.setActionCommand(Translator.translate("save.as.image"));
		mi.setIcon(new ImageIcon("images/image.gif"));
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
