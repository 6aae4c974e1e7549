/*
 * Builds the waitlist popup: refresh ("system.actualize"), waitlist entry, expand all and collapse
 * all, in three groups. All items share the caller's ActionListener. Each command is the
 * translated label text, so the listener matches on translated strings.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

public class WaitlistPopupMenu2 extends JPopupMenu {

	private static final long serialVersionUID = 8682877706784131645L;

	public WaitlistPopupMenu2(ActionListener listener) {
		
		// actualize
		JMenuItem mi = new JMenuItem(Translator.translate("system.actualize"));
		mi.setActionCommand(Translator.translate("system.actualize"));
		// The icon loads from a path relative to the working directory. A missing file leaves the
		// item without an image rather than failing.
		mi.setIcon(new ImageIcon("images/Re1.gif"));
		mi.addActionListener(listener);
		add(mi);
		
		addSeparator();
		mi = new JMenuItem(Translator.translate("waitlist.entry.title"));
		mi.setActionCommand(Translator.translate("waitlist.entry.title"));
		mi.setIcon(new ImageIcon("images/waitlist.png"));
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
