/*
 * Builds a three-item context menu whose refresh, expand-all and collapse-all entries all report
 * to the one listener passed in. Each item's action command equals its translated label, so the
 * listener tells the items apart by comparing the command with the same Translator result.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

/**
 * Popup menu with refresh and expand/collapse items
 */
public class ActualizePopupMenu extends JPopupMenu {

    private static final long serialVersionUID = 8682877706784131645L;

    public ActualizePopupMenu(ActionListener listener) {

        JMenuItem mi;

        mi = new JMenuItem(Translator.translate("system.actualize"));
        // The command holds the translated text, not the key, so it reflects the translation
        // active when the menu was constructed.
        mi.setActionCommand(Translator.translate("system.actualize"));
        mi.setIcon(new ImageIcon("images/Re1.gif"));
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
