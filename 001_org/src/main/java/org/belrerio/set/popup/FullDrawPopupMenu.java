/*
 * Builds the largest of the draw context menus: the same edit, pool-winner, repechage,
 * double-elimination, point-list and match-list items as DrawTreePopupMenu, plus print, PDF, image
 * export and delete, then expand and collapse. Each item sends clicks to the single listener given
 * to the constructor. Its action command is the Translator output for its key, so the listener
 * must compare against text translated in the same language. The menu keeps the language that was
 * active when it was built.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

/**
 * This class implements a popup menu with the draw editing, computing, printing, export, delete and expand/collapse actions.
 *
 */
public class FullDrawPopupMenu extends JPopupMenu {

	/**
	 * The serialVersionUID for serialization
	 */
	private static final long serialVersionUID = 8682877706784131645L;

	/**
	 * This constructor creates the menu items, adds them to itself and links the action listener to each one.
	 * @param listener the action listener of the parent class 
	 */
	public FullDrawPopupMenu(ActionListener listener) {
		// Only the load.draw.write translation becomes the command; the appended edit text is for
		// display only.
		JMenuItem mi = new JMenuItem(Translator.translate("load.draw.write") + " / " + Translator.translate("main.menu.edit"));
		mi.setActionCommand(Translator.translate("load.draw.write"));
		mi.setIcon(new ImageIcon("images/open.gif"));
		mi.addActionListener(listener);
		add(mi);
		addSeparator();
		// A separator follows each of the first four single items, so edit, pool winner, repechage
		// and double elimination each form a one-item group.
		mi = new JMenuItem(Translator.translate("poolwinner.compute"));
		mi.setActionCommand(Translator.translate("poolwinner.compute"));
		mi.setIcon(new ImageIcon("images/poolwinner.png"));
		mi.addActionListener(listener);
		add(mi);
		addSeparator();
		mi = new JMenuItem(Translator.translate("draw.repecharge.compute"));
		mi.setActionCommand(Translator.translate("draw.repecharge.compute"));
		mi.setIcon(new ImageIcon("images/repechage.png"));
		mi.addActionListener(listener);
		add(mi);
		addSeparator();
		mi = new JMenuItem(Translator.translate("draw.mode.doubleelimination.generate"));
		mi.setActionCommand(Translator.translate("draw.mode.doubleelimination.generate"));
		mi.setIcon(new ImageIcon("images/double_elimination.png"));
		mi.addActionListener(listener);
		add(mi);
		addSeparator();
		// Suffixes such as " (1/8)" mark the round in the label while leaving the command equal to
		// the plain translation.
		mi = new JMenuItem(Translator.translate("point.list.generatefromtree.roundofsixteen") + " (1/8)");
		mi.setActionCommand(Translator.translate("point.list.generatefromtree.roundofsixteen"));
		mi.setIcon(new ImageIcon("images/compnum.png"));
		mi.addActionListener(listener);
		add(mi);
		mi = new JMenuItem(Translator.translate("point.list.generatefromtree.quarterfinalists") + " (1/4)");
		mi.setActionCommand(Translator.translate("point.list.generatefromtree.quarterfinalists"));
		mi.setIcon(new ImageIcon("images/compnum.png"));
		mi.addActionListener(listener);
		add(mi);
		mi = new JMenuItem(Translator.translate("point.list.generatefromtree.semifinalists") + " (1/2)");
		mi.setActionCommand(Translator.translate("point.list.generatefromtree.semifinalists"));
		mi.setIcon(new ImageIcon("images/compnum.png"));
		mi.addActionListener(listener);
		add(mi);
		addSeparator();
		mi = new JMenuItem(Translator.translate("matchlist.text"));
		mi.setActionCommand(Translator.translate("matchlist.text"));
		mi.setIcon(new ImageIcon("images/orientation_portrait.png"));
		mi.addActionListener(listener);
		add(mi);		
		addSeparator();
		// Print and PDF form one group; the listener tells them apart only by their translated
		// commands.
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
		// Separators on both sides keep delete apart from the image export above and the
		// expand/collapse pair below.
		mi = new JMenuItem(Translator.translate("system.delete"));
		mi.setActionCommand(Translator.translate("system.delete"));
		mi.setIcon(new ImageIcon("images/mop0b.gif"));
		mi.addActionListener(listener);
		add(mi);
		addSeparator();
		// Expand and collapse are added last, so they end up at the bottom of the menu.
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
