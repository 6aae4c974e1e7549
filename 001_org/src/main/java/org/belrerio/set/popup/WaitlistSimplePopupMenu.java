/*
 * Builds a four-item waiting-list context menu with confirm, delete, expand-all and collapse-all,
 * each forwarding to the listener passed to the constructor. Separators follow confirm and delete,
 * leaving expand and collapse together in the last group.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

/**
 * Popup menu for waiting list entries
 */
public class WaitlistSimplePopupMenu extends JPopupMenu {

    private static final long serialVersionUID = 8682877706784131645L;

    public WaitlistSimplePopupMenu(ActionListener listener) {

        JMenuItem mi;

        mi = new JMenuItem(Translator.translate("waitlist.confirm.entry"));
        // The command holds the translated label rather than the key, so the listener must compare
        // against Translator.translate of the same key.
        mi.setActionCommand(Translator.translate("waitlist.confirm.entry"));
        mi.setIcon(new ImageIcon("images/check.gif"));
        mi.addActionListener(listener);
        add(mi);

        addSeparator();

        mi = new JMenuItem(Translator.translate("system.delete"));
        mi.setActionCommand(Translator.translate("system.delete"));
        // A missing image file at this relative path leaves the item without an icon rather than
        // failing construction.
        mi.setIcon(new ImageIcon("images/mop0b.gif"));
        mi.addActionListener(listener);
        add(mi);

        addSeparator();

        mi = new JMenuItem(Translator.translate("general.expandall"));
        mi.setActionCommand(Translator.translate("general.expandall"));
        mi.setIcon(new ImageIcon("images/expandall.png"));
        mi.addActionListener(listener);
        add(mi);

        mi = new JMenuItem(Translator.translate("general.collapseall"));
        mi.setActionCommand(Translator.translate("general.collapseall"));
        mi.setIcon(new ImageIcon("images/collapseall.png"));
        mi.addActionListener(listener);
        add(mi);
    }
}
