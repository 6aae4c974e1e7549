/*
 * Builds a four-item popup for a list view: load/edit, match list, and expand/collapse. All four
 * items send events to one caller-supplied ActionListener. Commands are translated strings
 * captured when the menu is built.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

public class RepListPopupMenu extends JPopupMenu {

    private static final long serialVersionUID = 8682877706784131645L;

    /**
     * The listener must dispatch on getActionCommand(), because all four items report to it.
     */
    public RepListPopupMenu(final ActionListener listener) {
        JMenuItem menuItem = new JMenuItem(Translator
                .translate("load.rep.text")
                + " / " + Translator.translate("main.menu.edit"));
        // The label appends " / " and the edit text, but the command holds only the load text.
        menuItem.setActionCommand(Translator.translate("load.rep.text"));
        menuItem.setIcon(new ImageIcon("images/open.gif"));
        menuItem.addActionListener(listener);
        add(menuItem);

        addSeparator();

        menuItem = new JMenuItem(Translator.translate("matchlist.text"));
        menuItem.setActionCommand(Translator.translate("matchlist.text"));
        menuItem.setIcon(new ImageIcon("images/orientation_portrait.png"));
        menuItem.addActionListener(listener);
        add(menuItem);

        addSeparator();

        // Expand and collapse sit in a final group divided off by the separator above.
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
