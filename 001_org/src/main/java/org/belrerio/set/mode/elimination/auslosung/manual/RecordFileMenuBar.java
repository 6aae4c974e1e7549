/*
 * Builds a menu bar with a translated File menu holding one item that carries the draw_record icon
 * and forwards clicks to the given listener. It differs from FileMenuBar only by that icon, so a
 * listener that compares the action command with the translated label reacts to either bar.
 */
package org.belrerio.set.mode.elimination.auslosung.manual;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.belrerio.set.i18n2.Translator;

class RecordFileMenuBar extends JMenuBar {
	private static final long serialVersionUID = 2157382484296891201L;
	public RecordFileMenuBar(ActionListener listener) {
		JMenu fileMenu = new JMenu(Translator.translate("main.menu.file"));
		fileMenu.setIcon(new ImageIcon("images/art4n.gif"));
		JMenuItem newFieldsItem = new JMenuItem(Translator.translate("manualdraw.draw.new.point"));
		newFieldsItem.addActionListener(listener);
		newFieldsItem.setIcon(new ImageIcon("images/draw_record.png"));
		fileMenu.add(newFieldsItem);
		this.add(fileMenu);
	}
}
