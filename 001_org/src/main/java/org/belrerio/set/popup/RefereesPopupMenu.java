/*
 * Builds the referees context menu: refresh, a full report, registration, edit/delete, then expand
 * and collapse, separated into five groups. All six items send their events to the listener passed
 * to the constructor. Each action command is the item's translated label, so the listener must
 * compare against Translator.translate of the same key.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

/**
 * Popup menu for the referees list
 */
public class RefereesPopupMenu extends JPopupMenu {

    private static final long serialVersionUID = 8682877706784131645L;

    public RefereesPopupMenu(ActionListener listener) {

        JMenuItem mi;

        mi = new JMenuItem(Translator.translate("system.actualize"));
        mi.setActionCommand(Translator.translate("system.actualize"));
        mi.setIcon(new ImageIcon("images/Re1.gif"));
        mi.addActionListener(listener);
        add(mi);

        addSeparator();

        mi = new JMenuItem(Translator.translate("report.nom.all.referees"));
        // This report key and the registration key below differ from those of the officials menu.
        // Refresh, edit/delete, expand and collapse use the same keys there and therefore send the
        // same commands.
        mi.setActionCommand(Translator.translate("report.nom.all.referees"));
        mi.setIcon(new ImageIcon("images/Clipboard.gif"));
        mi.addActionListener(listener);
        add(mi);

        addSeparator();

        mi = new JMenuItem(Translator.translate("registration.regreferee.head"));
        mi.setActionCommand(Translator.translate("registration.regreferee.head"));
        mi.setIcon(new ImageIcon("images/referee_add.gif"));
        mi.addActionListener(listener);
        add(mi);

        addSeparator();

        mi = new JMenuItem(Translator.translate("main.nominations.edit_delete"));
        mi.setActionCommand(Translator.translate("main.nominations.edit_delete"));
        // Icon paths are relative to the working directory; a missing image file leaves the item
        // without an icon instead of failing.
        mi.setIcon(new ImageIcon("images/People_011.gif"));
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
