/*
 * Builds a right-click menu of five actions, and every click goes to the one ActionListener the
 * caller passes in. Each item's action command is set to its own translated label, so the listener
 * tells the items apart by the localized text and not by a fixed key. Separators divide the items
 * into groups, and the expand-all and collapse-all pair share the last group.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

/**
 * Popup Menu
 */
public class CoachPopupMenu2 extends JPopupMenu {

    private static final long serialVersionUID = 8682877706784131645L;

    /**
     * The menu adds the same listener to every item and stores nothing else, so all the handling
     * logic lives in that listener.
     */
    public CoachPopupMenu2(ActionListener listener) {
        
        JMenuItem mi = new JMenuItem(Translator.translate("system.actualize"));
        // Because the command is the translated text, a listener that compares it with
        // Translator.translate of the same key matches only while the same translation is active.
        mi.setActionCommand(Translator.translate("system.actualize"));
        // The icon path is relative, so it is resolved against the process working directory, not
        // the classpath.
        mi.setIcon(new ImageIcon("images/Re1.gif"));
        mi.addActionListener(listener);
        add(mi);
      
        addSeparator();
      
        mi = new JMenuItem(Translator.translate("report.nom.all.coaches"));
        mi.setActionCommand(Translator.translate("report.nom.all.coaches"));
        mi.setIcon(new ImageIcon("images/Clipboard.gif"));
        mi.addActionListener(listener);
        this.add (mi);      
        
        addSeparator();
        
        mi = new JMenuItem(Translator.translate("registration.regcoach.head"));
        mi.setActionCommand(Translator.translate("registration.regcoach.head"));
        mi.setIcon(new ImageIcon("images/coach_add.gif"));
        mi.addActionListener(listener);
        this.add (mi);         
              
        addSeparator();
        
        mi = new JMenuItem(Translator.translate("main.nominations.edit_delete"));
        mi.setActionCommand(Translator.translate("main.nominations.edit_delete"));
        mi.setIcon(new ImageIcon("images/People_011.gif"));
        mi.addActionListener(listener);
        this.add (mi);
        
        addSeparator();
             
        //  Expand all und Collapse all
        mi = new JMenuItem(Translator.translate("general.expandall"));
        mi.setActionCommand(Translator.translate("general.expandall"));
        mi.setIcon(new ImageIcon("images/expandall.png"));
        mi.addActionListener(listener);
        this.add ( mi );      
        mi = new JMenuItem(Translator.translate("general.collapseall"));
        mi.setActionCommand(Translator.translate("general.collapseall"));
        mi.setIcon(new ImageIcon("images/collapseall.png"));
        mi.addActionListener(listener);
        this.add ( mi );      
    }
}
