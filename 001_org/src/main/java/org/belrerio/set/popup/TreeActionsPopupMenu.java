/*
 * Builds the smallest popup here: refresh, then expand and collapse after a separator. All three
 * items send their translated commands to one caller-supplied ActionListener.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

public class TreeActionsPopupMenu extends JPopupMenu {

    private static final long serialVersionUID = 8682877706784131645L;

    /**
     * The listener receives all three items and must tell them apart by their translated action
     * command.
     */
    public TreeActionsPopupMenu(final ActionListener listener) {
        JMenuItem menuItem = new JMenuItem(Translator
                .translate("system.actualize"));
        // The refresh command is the translated text shared with the other popups that offer
        // refresh.
        menuItem.setActionCommand(Translator.translate("system.actualize"));
        menuItem.setIcon(new ImageIcon("images/Re1.gif"));
        menuItem.addActionListener(listener);
        add(menuItem);

        addSeparator();

        // Expand and collapse share the general keys used elsewhere, so their commands match those
        // of the other menus.
        menuItem = new JMenuItem(Translator.translate("general.expandall"));
        menuItem.setActionCommand(Translator.translate("general.expandall"));
        menuItem.setIcon(new ImageIcon("images/expandall.png"));
        menuItem.addActionListener(listener);
        add(menuItem);

        menuItem = new JMenuItem(Translator.translate("general.collapseall"));
        menuItem.setActionCommand(Translator.translate("general.collapseall"));
        menuItem.setIcon(new ImageIcon("images/collapseall.png"));
        menuItem.addActionListener(listener);
        add(menuItem);
    }

}
