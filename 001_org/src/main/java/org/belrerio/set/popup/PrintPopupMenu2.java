/*
 * Builds a menu with a combined show and print-as entry, a club timetable entry, and expand and
 * collapse all. Each item is reported to the caller's listener.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

public class PrintPopupMenu2 extends JPopupMenu {

	private static final long serialVersionUID = 8682877706784131645L;

	public PrintPopupMenu2(ActionListener listener) {
		JMenuItem mi;

		// The visible label joins two translations with " / ", but the action command carries only
		// the "save.as.print.as" text. The listener must therefore match that shorter string, not
		// the label.
		mi = new JMenuItem(Translator.translate("main.menu.results.show")
				+ " / " + Translator.translate("save.as.print.as"));
		mi.setActionCommand(Translator.translate("save.as.print.as"));
		mi.setIcon(new ImageIcon("images/time_go.png"));
		mi.addActionListener(listener);
		add(mi);

		addSeparator();

		// This entry and the one above send the same commands as the matching entries in the
		// timetable menu.
		mi = new JMenuItem(Translator.translate("timetable.clubs"));
		mi.setActionCommand(Translator.translate("timetable.clubs"));
		mi.setIcon(new ImageIcon("images/Outhouse.gif"));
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
