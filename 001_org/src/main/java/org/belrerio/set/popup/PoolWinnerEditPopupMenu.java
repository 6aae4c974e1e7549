/*
 * Builds a right-click menu of seven items in five separator-divided groups: refresh, load/edit,
 * compute, the two match-list entries, and expand/collapse. One caller-supplied ActionListener is
 * attached to every item. Each item's label and action command come from Translator.translate, so
 * the listener tells items apart by comparing ActionEvent.getActionCommand() with the same
 * translated strings. All setup happens in the constructor, and the menu holds no state beyond its
 * Swing children.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

/**
 * Popup whose item order and commands are fixed at construction; to add an entry, repeat the
 * create, command, icon, listener, add sequence below.
 */
public class PoolWinnerEditPopupMenu extends JPopupMenu {

    private static final long serialVersionUID = 8682877706784131645L;

    /**
     * Every item gets the same listener, so that listener has to dispatch on the action command
     * rather than on the event source.
     */
    public PoolWinnerEditPopupMenu(final ActionListener listener) {
        JMenuItem menuItem = new JMenuItem(Translator
                .translate("system.actualize"));
        // The command is the translated text captured now, so a listener matches it only while
        // Translator returns the same text for this key.
        menuItem.setActionCommand(Translator.translate("system.actualize"));
        // A plain String path makes ImageIcon read a file relative to the process working
        // directory, not a classpath resource.
        menuItem.setIcon(new ImageIcon("images/Re1.gif"));
        menuItem.addActionListener(listener);
        add(menuItem);

        addSeparator();

        menuItem = new JMenuItem(Translator.translate("load.poolwinner.text")
                + " / " + Translator.translate("main.menu.edit"));
        // The label appends " / " and the edit text, but the command is only the load text, so the
        // listener must match the shorter string.
        menuItem.setActionCommand(Translator.translate("load.poolwinner.text"));
        menuItem.setIcon(new ImageIcon("images/open.gif"));
        menuItem.addActionListener(listener);
        add(menuItem);

        addSeparator();

        menuItem = new JMenuItem(Translator.translate("poolwinner.compute"));
        menuItem.setActionCommand(Translator.translate("poolwinner.compute"));
        menuItem.setIcon(new ImageIcon("images/poolwinner.png"));
        menuItem.addActionListener(listener);
        add(menuItem);

        addSeparator();

        menuItem = new JMenuItem(Translator.translate("matchlist.text"));
        menuItem.setActionCommand(Translator.translate("matchlist.text"));
        menuItem.setIcon(new ImageIcon("images/orientation_portrait.png"));
        menuItem.addActionListener(listener);
        add(menuItem);

        // Uses the same portrait icon as the previous item, so only the text and command tell the
        // two apart.
        menuItem = new JMenuItem(Translator.translate("matchlist.protocol"));
        menuItem.setActionCommand(Translator.translate("matchlist.protocol"));
        menuItem.setIcon(new ImageIcon("images/orientation_portrait.png"));
        menuItem.addActionListener(listener);
        add(menuItem);

        addSeparator();

        // The last group expands or collapses everything; like every other item here, it only
        // sends its translated command to the listener.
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
