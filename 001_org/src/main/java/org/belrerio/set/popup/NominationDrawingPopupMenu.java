/*
 * Builds a right-click menu for nominations whose items all report to a single caller-supplied
 * ActionListener, each using its translated label as the action command. It follows the same item
 * sequence as NominationPopupMenu and adds one more group, a drawing-list item placed between the
 * category actions and the expand and collapse pair. Because commands are localized text, the
 * listener recognizes an item only by calling the translator with the same key, or keys, at
 * dispatch time.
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
public class NominationDrawingPopupMenu extends JPopupMenu {

    private static final long serialVersionUID = 8682877706784131645L;

    /**
     * The one listener is added to every item, so it alone decides what each command does.
     */
    public NominationDrawingPopupMenu(ActionListener listener) {
        
        JMenuItem mi = new JMenuItem(Translator.translate("system.actualize"));
        mi.setActionCommand(Translator.translate("system.actualize"));
        mi.setIcon(new ImageIcon("images/Re1.gif"));
        mi.addActionListener(listener);
        this.add (mi);         
        
        addSeparator();
        
        // The label joins two translations with one space. If they were "Add" and "Nominations",
        // the label and the command would both be "Add Nominations", so the listener must build
        // the same concatenation to match it.
        mi = new JMenuItem(Translator.translate("activity_monitor_tatami_button_add") + " " +
                Translator.translate("main.menu.nominations"));
        mi.setActionCommand(Translator.translate("activity_monitor_tatami_button_add") + " " +
                Translator.translate("main.menu.nominations"));
        mi.setIcon(new ImageIcon("images/MorePeople.gif"));
        mi.addActionListener(listener);
        this.add (mi);         
        
        addSeparator();              

        //  Edit and delete
        mi = new JMenuItem( Translator.translate("main.nominations.edit_delete"));
        mi.setActionCommand( Translator.translate("main.nominations.edit_delete"));
        mi.setIcon(new ImageIcon("images/People_011.gif"));
        mi.addActionListener(listener);
        this.add ( mi );            

        mi = new JMenuItem(Translator.translate("system.delete"));
        mi.setActionCommand(Translator.translate("system.delete"));
        mi.setIcon(new ImageIcon("images/mop0b.gif"));
        mi.addActionListener(listener);
        this.add ( mi );     
        
        addSeparator();              

        // The placement action gets its own group, separated from the edit actions above and the
        // category actions below.
        mi = new JMenuItem(Translator.translate("main.menu.nominations.place"));
        mi.setActionCommand(Translator.translate("main.menu.nominations.place"));
        mi.setIcon(new ImageIcon("images/art7.gif"));
        mi.addActionListener(listener);
        this.add (mi);            

        addSeparator();        
        
        // The next four category actions, individual merge, putting categories together, merge and
        // split, form one group with no separators between them.
        mi = new JMenuItem(Translator.translate("main.menu.cat.merge.ind"));
        mi.setActionCommand(Translator.translate("main.menu.cat.merge.ind"));
        mi.setIcon(new ImageIcon("images/ihakup2.gif"));
        mi.addActionListener(listener);
        this.add (mi);    
        
        mi = new JMenuItem(Translator.translate("registration.put.together.cats"));
        mi.setActionCommand(Translator.translate("registration.put.together.cats"));
        mi.setIcon(new ImageIcon("images/Kartei.gif"));
        mi.addActionListener(listener);
        this.add (mi);           
        
        mi = new JMenuItem(Translator.translate("main.menu.cat.merge"));
        mi.setActionCommand(Translator.translate("main.menu.cat.merge"));
        mi.setIcon(new ImageIcon("images/People_000.gif"));
        mi.addActionListener(listener);
        this.add (mi);  
        
        mi = new JMenuItem(Translator.translate("category.part.title"));
        mi.setActionCommand(Translator.translate("category.part.title"));
        mi.setIcon(new ImageIcon("images/split.gif"));
        mi.addActionListener(listener);
        this.add (mi);          
        
        addSeparator();        

        // show drawing list
        mi = new JMenuItem(Translator.translate("main.menu.drawing"));
        mi.setActionCommand(Translator.translate("main.menu.drawing"));
        mi.setIcon(new ImageIcon("images/chart18.gif"));
        mi.addActionListener(listener);
        this.add ( mi );        

        //  Expand all und Collapse all
        
        addSeparator();              
        
        // Expand-all and collapse-all come last, in their own group after a separator.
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
