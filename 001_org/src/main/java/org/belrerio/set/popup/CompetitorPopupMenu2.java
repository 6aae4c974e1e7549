/*
 * Builds a right-click menu of seven actions for a selected competitor, all wired to one
 * caller-supplied ActionListener. Each item's action command is the same translated string as its
 * label, so the listener must dispatch on localized text. Separators put edit, individual merge,
 * the two accreditation actions and delete each in their own group, followed by the expand-all and
 * collapse-all pair.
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
public class CompetitorPopupMenu2 extends JPopupMenu {

    private static final long serialVersionUID = 8682877706784131645L;

    /**
     * The listener receives events from every item, and the menu keeps no state beyond the items
     * it adds.
     */
    public CompetitorPopupMenu2(ActionListener listener) {
        
        JMenuItem mi = new JMenuItem(Translator.translate("main.menu.edit"));
        // The command is taken from the translator rather than the raw key, so changing a
        // translation also changes the string the listener must match.
        mi.setActionCommand(Translator.translate("main.menu.edit"));
        mi.setIcon(new ImageIcon("images/People_007.gif"));
        mi.addActionListener(listener);
        add(mi);
        
        addSeparator();
        
        mi = new JMenuItem(Translator.translate("main.menu.cat.merge.ind"));
        mi.setActionCommand(Translator.translate("main.menu.cat.merge.ind"));
        mi.setIcon(new ImageIcon("images/ihakup2.gif"));
        mi.addActionListener(listener);
        this.add (mi);                
        
        addSeparator();
        
        mi = new JMenuItem(Translator.translate("accreditation.competitor"));
        mi.setActionCommand(Translator.translate("accreditation.competitor"));
        mi.setIcon(new ImageIcon("images/sd.png"));
        mi.addActionListener(listener);
        this.add (mi);           
        
        addSeparator();        

        // This item shares its icon with the accreditation item above, so only the distinct
        // translated command lets the listener tell the two apart.
        mi = new JMenuItem(Translator.translate("accreditation.competitor.backnumbercard"));
        mi.setActionCommand(Translator.translate("accreditation.competitor.backnumbercard"));
        mi.setIcon(new ImageIcon("images/sd.png"));
        mi.addActionListener(listener);
        this.add (mi);           
        
        addSeparator();        
        
        // Delete is placed in its own group, split by separators from the edit and accreditation
        // actions.
        mi = new JMenuItem(Translator.translate("system.delete"));
        mi.setActionCommand(Translator.translate("system.delete"));
        mi.setIcon(new ImageIcon("images/mop0b.gif"));
        mi.addActionListener(listener);
        add(mi);
      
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
