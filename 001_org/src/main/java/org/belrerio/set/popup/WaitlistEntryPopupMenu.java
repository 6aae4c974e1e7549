/*
 * Creates a context menu for waiting-list entries with refresh, an entry item and expand/collapse,
 * separated into three groups. Every item forwards to the one listener supplied by the caller, and
 * each item's action command is its translated label rather than the key.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

public class WaitlistEntryPopupMenu extends JPopupMenu {

    private static final long serialVersionUID = 8682877706784131645L;

    public WaitlistEntryPopupMenu(ActionListener listener) {

        JMenuItem mi;

        mi = new JMenuItem(Translator.translate("system.actualize"));
        // A listener comparing commands must use Translator.translate of the same key, since the
        // command holds translated text.
        mi.setActionCommand(Translator.translate("system.actualize"));
        mi.setIcon(new ImageIcon("images/Re1.gif"));
        mi.addActionListener(listener);
        add(mi);

        addSeparator();

        mi = new JMenuItem(Translator.translate("waitlist.entry.title"));
        mi.setActionCommand(Translator.translate("waitlist.entry.title"));
        mi.setIcon(new ImageIcon("images/waitlist.png"));
        mi.addActionListener(listener);
        add(mi);

        addSeparator();

        mi = new JMenuItem(Translator.translate("general.expandall"));
        mi.setActionCommand(Translator.translate("general.expandall"));
        // Icons load from relative file paths; a missing file leaves the item without an image.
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
