/*
 * Builds the context menu for repechage handling, with refresh, load or edit, compute, two
 * match-list outputs, and expand and collapse all. Each item reports to the caller's listener by
 * action command, which is the translated label except for the load entry.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

public class RepechargePopupMenu2 extends JPopupMenu {

	private static final long serialVersionUID = 8682877706784131645L;

	public RepechargePopupMenu2(ActionListener listener) {
		JMenuItem mi;

		mi = new JMenuItem(Translator.translate("system.actualize"));
		mi.setActionCommand(Translator.translate("system.actualize"));
		mi.setIcon(new ImageIcon("images/Re1.gif"));
		mi.addActionListener(listener);
		add(mi);

		addSeparator();

		// The label reads the load text, then " / ", then the edit text, but the command is only
		// the translated "load.rep.text". One command therefore covers both loading and editing,
		// and the listener must match the short form.
		mi = new JMenuItem(Translator.translate("load.rep.text") + " / "
				+ Translator.translate("main.menu.edit"));
		mi.setActionCommand(Translator.translate("load.rep.text"));
		mi.setIcon(new ImageIcon("images/open.gif"));
		mi.addActionListener(listener);
		add(mi);

		addSeparator();

		mi = new JMenuItem(Translator.translate("draw.repecharge.compute"));
		mi.setActionCommand(Translator.translate("draw.repecharge.compute"));
		mi.setIcon(new ImageIcon("images/repechage.png"));
		mi.addActionListener(listener);
		add(mi);

		addSeparator();

		// The two match-list entries share an icon and sit in one group with no separator between
		// them. They differ only by translation key, which the listener must tell apart.
		mi = new JMenuItem(Translator.translate("matchlist.text"));
		mi.setActionCommand(Translator.translate("matchlist.text"));
		mi.setIcon(new ImageIcon("images/orientation_portrait.png"));
		mi.addActionListener(listener);
		add(mi);

		mi = new JMenuItem(Translator.translate("matchlist.protocol"));
		mi.setActionCommand(Translator.translate("matchlist.protocol"));
		mi.setIcon(new ImageIcon("images/orientation_portrait.png"));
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
