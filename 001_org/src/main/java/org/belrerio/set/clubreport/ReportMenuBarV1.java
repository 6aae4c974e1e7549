/*
 * Builds a Swing menu bar with a File menu holding a save-or-print item, a separator and a close
 * item, and an Edit menu holding one refresh item. Every clickable item reports to the single
 * listener passed in. That listener can tell the items apart only by their translated labels,
 * which serve as action commands.
 */
package org.belrerio.set.clubreport;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.belrerio.set.i18n2.Translator;

class ReportMenuBarV1 extends JMenuBar
{
    private static final long serialVersionUID = 1421686441630665818L;

    public ReportMenuBarV1(ActionListener listener)
    {
        //
        // Create the FileMenu
        //
        JMenu    menu     = new JMenu(Translator.translate("main.menu.file"));
        // An ImageIcon made from a file name is resolved against the working directory; a missing
        // file leaves the menu without an icon rather than throwing.
        menu.setIcon    (new ImageIcon("images/art4n.gif"));
        JMenuItem menuItem = new JMenuItem(Translator.translate("save.as.print.as"));
        menuItem.addActionListener(listener);
        menu.add(menuItem);

        //
        // The closing item
        //
        menu.addSeparator();
        menuItem   = new JMenuItem(Translator.translate("system.close"));
        menuItem.addActionListener(listener);
        menu.add(menuItem);
        add(menu);
        
        //
        // The edit menu with its items 
        //
        menu         = new JMenu(Translator.translate("main.menu.edit"));
        menu.setIcon (new ImageIcon("images/Write1b.gif"));

        //
        // And finally the update item
        //
        menuItem       = new JMenuItem(Translator.translate("system.actualize"));
        menuItem.setIcon(new ImageIcon("images/Re1.gif"));
        menuItem.addActionListener(listener);
        menu.add(menuItem);
        add(menu);
    }
}
