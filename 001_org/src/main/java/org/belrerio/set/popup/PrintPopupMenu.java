/*
 * Builds a context menu that repeats the pool-winner items (load or edit, double elimination from
 * semi finals, match list) and adds print, print as PDF, save as image, delete and
 * expand/collapse. Every item forwards to the same listener and is told apart only by its
 * translated action command. A listener written for PoolWinnerPopupMenu therefore receives the
 * same commands for the first three items here.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

public class PrintPopupMenu extends JPopupMenu {

	private static final long serialVersionUID = 8682877706784131645L;


	public PrintPopupMenu(ActionListener listener) {
		super();
		// As in the pool-winner menu, the command leaves out the " / " edit suffix that the label
		// shows.
		JMenuItem mi = new JMenuItem(Translator.translate("load.poolwinner.text")+" / "+Translator.translate("main.menu.edit")); 
		mi.setActionCommand(Translator.translate("load.poolwinner.text"));
		mi.setIcon(new ImageIcon("images/open.gif"));
		mi.addActionListener(listener);
		add(mi);
		addSeparator();
		mi = new JMenuItem(Translator.translate("draw.mode.doubleelimination.generate")+" - from Semi Finals");
		mi.setActionCommand(Translator.translate("draw.mode.doubleelimination.generate")+" - from Semi Finals");
		mi.setIcon(new ImageIcon("images/double_elimination.png"));
		mi.addActionListener(listener);
		add(mi);
		addSeparator();
		mi = new JMenuItem(Translator.translate("matchlist.text"));
		mi.setActionCommand(Translator.translate("matchlist.text"));
		mi.setIcon(new ImageIcon("images/orientation_portrait.png"));
		mi.addActionListener(listener);
		add(mi);
		addSeparator();		
		// Print and PDF export are two separate commands, grouped with no separator between them.
		mi = new JMenuItem(Translator.translate("print.print"));
		mi.setActionCommand(Translator.translate("print.print"));
		mi.setIcon(new ImageIcon("images/printer2.gif"));
		mi.addActionListener(listener);
		add(mi);
		mi = new JMenuItem(Translator.translate("print.as.pdf"));
		mi.setActionCommand(Translator.translate("print.as.pdf"));
		mi.setIcon(new ImageIcon("images/pdf2.gif"));
		mi.addActionListener(listener);
		add(mi);
		addSeparator();
		mi = new JMenuItem(Translator.translate("save.as.image"));
		mi.setActionCommand(Translator.translate("save.as.image"));
		mi.setIcon(new ImageIcon("images/image.gif"));
		mi.addActionListener(listener);
		add(mi);
		addSeparator();
		// The delete command is the system.delete translation, the same string DrawingPopupMenu
		// sends, so one listener serving both menus cannot tell them apart by command alone.
		mi = new JMenuItem(Translator.translate("system.delete"));
		mi.setActionCommand(Translator.translate("system.delete"));
		mi.setIcon(new ImageIcon("images/mop0b.gif"));
		mi.addActionListener(listener);
		add(mi);
		addSeparator();
		mi = new JMenuItem(Translator.translate("general.expandall"));
		mi.setActionCommand(Translator.translate("general.expandall"));
		mi.setIcon(new ImageIcon("images/expandall.png"));
		mi.addActionListener(listener);
		add(mi);
		mi = new JMenuItem(Translator.translate("general.collapseall"));
		mi.setActionCommand(Translator.translate("general.collapseall"));
		mi.setIcon(new ImageIcon("images/collapseall.png"));
		mi.addActionListener(listener);
		add(mi);
	}
}
