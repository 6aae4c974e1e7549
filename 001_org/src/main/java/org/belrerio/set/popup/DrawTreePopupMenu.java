/*
 * Builds a right-click menu for a draw tree in which every item forwards its clicks to the one
 * ActionListener given to the constructor. Items are told apart only by their action command,
 * which is the Translator output for each key, so the listener must compare against text
 * translated in the same language. The text is translated once, at construction, so the menu keeps
 * the language that was active then. Separators split the items into editing, computing,
 * point-list, match-list and expand/collapse groups.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

/**
 * This class implements a popup menu with the draw editing, computing, match list and expand/collapse actions.
 *
 */
public class DrawTreePopupMenu extends JPopupMenu {

	/**
	 * The serialVersionUID for serialization
	 */
	private static final long serialVersionUID = 8682877706784131645L;

	/**
	 * This constructor creates the menu items, adds them to itself and links the action listener to each one.
	 * @param listener the action listener of the parent class 
	 */
	public DrawTreePopupMenu(ActionListener listener) {
		// The label joins two translations with " / ", but the command set on the next line holds
		// only the load.draw.write translation, so the listener matches on that alone.
		JMenuItem mi = new JMenuItem(Translator.translate("load.draw.write") + " / " + Translator.translate("main.menu.edit"));
		mi.setActionCommand(Translator.translate("load.draw.write"));
		// ImageIcon given a plain path reads the file relative to the working directory, so the
		// images folder must be reachable from there at run time.
		mi.setIcon(new ImageIcon("images/open.gif"));
		mi.addActionListener(listener);
		add(mi);
		addSeparator();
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
		// The " (1/8)" suffix is only in the label; the command stays the bare translation, so
		// checks in the listener do not depend on it.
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
		// Expand all and collapse all sit together after the last separator, with nothing between
		// them, forming one final group.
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
