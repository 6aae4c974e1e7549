/*
 * Builds the draw window's single File menu: four image-export items, then print and PDF items,
 * then close, with separators between the groups and every item wired to the one listener passed
 * in. No action command is set on any item, so Swing reports each item's translated text as its
 * command, and the listener must compare against the same translation keys.
 */
package org.belrerio.set.mode.elimination.auslosung.draw;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.belrerio.set.i18n2.Translator;



class DrawMenuBar extends JMenuBar {

	private static final long serialVersionUID = 8814210627606157695L;

	public DrawMenuBar(ActionListener listener) {

        JMenu m = new JMenu(Translator.translate("main.menu.file"));
        m.setIcon(new ImageIcon("images/art4n.gif"));
        JMenuItem mi;
        
        // The four save items share one icon and differ only in their text, so a change to one of
        // these translation keys must be matched in the listener's comparisons.
        mi = new JMenuItem(Translator.translate("draw.save.as.gif"));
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
        
        // Separators only group the items visually; they send no events, so the listener sees
        // nothing from them.
        m.addSeparator();

        mi = new JMenuItem(Translator.translate("print.print"));
        mi.setIcon(new ImageIcon("images/printer2.gif"));
        mi.addActionListener(listener);
        m.add(mi);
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
