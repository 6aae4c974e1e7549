/*
 * Builds a context menu with refresh, a waiting-list entry item and expand/collapse, each wired to
 * the listener passed to the constructor. Action commands are the translated labels, so the
 * listener tells the items apart by comparing them with Translator.translate of the same keys.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

/**
 * Popup menu with refresh, waiting list entry and expand/collapse items
 */
public class WaitlistEntryListPopupMenu extends JPopupMenu {

    private static final  long serialVersionUID = 8682877706784131645L;

    public WaitlistEntryListPopupMenu(ActionListener listener) {

        JMenuItem mi;

        mi = new JMenuItem(Translator.translate("system.actualize"));
        mi.setActionCommand(Translator.translate("system.actualize"));
        // The refresh command matches the one in the actualize, officials and referees menus
        // because it uses the same key.
        mi.setIcon(new ImageIcon("images/Re1.gif"));
        mi.addActionListener(listener);
        add(mi);

        addSeparator();

        mi = new JMenuItem(Translator.translate("waitlist.entry.title"));
        // The entry title key is shared with the entry and entry-view menus, so these items send
        // identical commands.
        mi.setActionCommand(Translator.translate("waitlist.entry.title"));
        mi.setIcon(new ImageIcon("images/waitlist.png"));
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
