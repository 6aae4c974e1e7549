/*
 * Builds a menu bar with a translated File menu that holds one item, and sends that item's clicks
 * to the listener passed in. Swing uses the item's text as its action command, so ManualDrawFrame
 * recognizes the click by comparing against the same translated label.
 */
package org.belrerio.set.mode.elimination.auslosung.manual;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.belrerio.set.i18n2.Translator;

class FileMenuBar extends JMenuBar {
	private static final long serialVersionUID = 2157382484296891201L;
	public FileMenuBar(ActionListener listener) {
		JMenu fileMenu = new JMenu(Translator.translate("main.menu.file"));
		fileMenu.setIcon(new ImageIcon("images/art4n.gif"));
		// The label key here is the text that ManualDrawFrame.actionPerformed matches to start
		// saving.
		JMenuItem newFieldsItem = new JMenuItem(Translator.translate("manualdraw.draw.new.point"));
		newFieldsItem.addActionListener(listener);
		fileMenu.add(newFieldsItem);
		this.add(fileMenu);
	}
}
