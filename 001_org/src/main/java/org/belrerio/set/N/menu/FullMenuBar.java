/*
 * Builds a menu bar with three menus: File holding save, a separator and close, Edit holding a
 * single actualize entry, and an options menu with two competitor-count report entries. All labels
 * come from Translator keys, and every item is wired to the one listener passed in. That listener
 * must therefore tell items apart by event source or action command, which for a JMenuItem
 * defaults to its translated text.
 */
package org.belrerio.set.N.menu;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.belrerio.set.i18n2.Translator;

class FullMenuBar extends JMenuBar{

	private static final long serialVersionUID = -9044395343180061597L;

	public FullMenuBar(ActionListener listener){
		JMenu m; JMenuItem mi;
		m = new JMenu(Translator.translate("main.menu.file"));
		m.setIcon(new ImageIcon("images/art4n.gif"));
			mi = new JMenuItem(Translator.translate("general.save"));
			mi.setIcon(new ImageIcon("images/save.gif"));
			mi.addActionListener(listener);
		m.add(mi);
		m.addSeparator();
			mi = new JMenuItem(Translator.translate("system.close"));
			mi.addActionListener(listener);
		m.add(mi);
		add(m);
		m = new JMenu(Translator.translate("main.menu.edit"));
		m.setIcon(new ImageIcon("images/Write1b.gif"));
			mi = new JMenuItem(Translator.translate("system.actualize"));
			mi.setIcon(new ImageIcon("images/Re1.gif"));
			mi.addActionListener(listener);
		m.add(mi);
		add(m);
		m = new JMenu(Translator.translate("system.option"));
        	mi = new JMenuItem(Translator.translate("report.count.competitors"));
        	mi.addActionListener(listener);
        m.add(mi);
        	mi = new JMenuItem(Translator.translate("report.count.competitors.cat"));
        	mi.addActionListener(listener);
        m.add(mi);
		add(m);
	}
	
}
