/*
 * Popup menu with two checker entries, each with a translated label, an icon loaded from the
 * relative images folder, and the shared listener.
 */
package org.belrerio.set.checker;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

public class CheckerMenu extends JPopupMenu {
	private static final long serialVersionUID = 8682877706784131645L;
	



	public CheckerMenu(ActionListener listener) {
		JMenuItem mi = new JMenuItem(Translator.translate("SET Scoring Points App Checker"));
		// The action command is the translated label itself, so the listener must compare against
		// the text in the current language.
		mi.setActionCommand(Translator.translate("SET Scoring Points App Checker"));
		mi.setIcon(new ImageIcon("images/phone.png"));
		mi.addActionListener(listener);
		add(mi);
		
		addSeparator();
		
		mi = new JMenuItem(Translator.translate("ITF Controller Score Checkers"));
		mi.setActionCommand(Translator.translate("ITF Controller Score Checkers"));
		mi.setIcon(new ImageIcon("images/phone2.png"));
		mi.addActionListener(listener);
		add(mi);
		
		
	}

}
