/*
 * Builds the single file menu for the point list window. It offers four image formats, print, PDF
 * export and close. Each item is given the same listener, and no action command is set, so each
 * item reports its translated label. The listener must therefore compare commands against the same
 * translation keys used here, or a label change breaks the dispatch.
 */
package org.belrerio.set.mode.punkte.auslosung;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.belrerio.set.i18n2.Translator;

class FileMenuBar extends JMenuBar {

	private static final long serialVersionUID = -3116311233185130598L;

	public FileMenuBar(ActionListener listener) {
		// file menu
		JMenu m = new JMenu(Translator.translate("main.menu.file"));
		// Icons load from paths relative to the working directory.
		m.setIcon(new ImageIcon("images/art4n.gif"));
		
		JMenuItem mi = new JMenuItem(Translator.translate("draw.save.as.gif"));
		mi.setIcon(new ImageIcon("images/image.gif"));
		mi.addActionListener(listener);
		m.add(mi);

		mi = new JMenuItem(Translator.translate("draw.save.as.bmp"));
		mi.setIcon(new ImageIcon("images/image.gif"));
		mi.addActionListener(listener);
		m.add(mi);

		mi = new JMenuItem(Translator.translate("draw.save.as.png"));
		mi.setIcon(new ImageIcon("images/image.gif"));
		mi.addActionListener(listener);
		m.add(mi);

		mi = new JMenuItem(Translator.translate("draw.save.as.jpg"));
		mi.setIcon(new ImageIcon("images/image.gif"));
		mi.addActionListener(listener);
		m.add(mi);

		m.addSeparator();

		mi = new JMenuItem(Translator.translate("print.print"));
		mi.setIcon(new ImageIcon("images/printer2.gif"));
		mi.addActionListener(listener);
		m.add(mi);

		mi = new JMenuItem(Translator.translate("print.as.pdf"));
		mi.setIcon(new ImageIcon("images/pdf2.gif"));
		mi.addActionListener(listener);
		m.add(mi);

		m.addSeparator();

		mi = new JMenuItem(Translator.translate("system.close"));
		mi.addActionListener(listener);
		m.add(mi);

		add(m);
	}
}
