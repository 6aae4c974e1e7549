/*
 * Builds the category context menu: refresh, event and draw-mode items, two copy-from-other-event
 * items, edit and add items, a fee item, other settings, and expand/collapse. Most items send
 * their translated label as the action command to the shared listener, which must compare with the
 * same translated strings. Two items have their own anonymous listeners that open a frame
 * directly, so the shared listener never sees them. Separators group the items, and no state is
 * kept after construction.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.categorysettings.CategorySettingsFrame;
import org.belrerio.set.categorysettings.FeeAssignFrame;
import org.belrerio.set.i18n2.Translator;

public class CategoryPopupMenu extends JPopupMenu {

    private static final long serialVersionUID = 8682877706784131645L;

    public CategoryPopupMenu(ActionListener listener) {
        super();
        JMenuItem mi = new JMenuItem(Translator.translate("system.actualize"));
        mi.setActionCommand(Translator.translate("system.actualize"));
        mi.setIcon(new ImageIcon("images/Re1.gif"));
        mi.addActionListener(listener);
        add(mi);
        addSeparator();
        mi = new JMenuItem(Translator.translate("main.cat.event"));
        mi.setActionCommand(Translator.translate("main.cat.event"));
        mi.setIcon(new ImageIcon("images/People_007.gif"));
        mi.addActionListener(listener);
        add(mi);
        addSeparator();
        // The label and command join two translations with a literal " - ", so the listener has to
        // rebuild this exact string to recognise the item.
        mi = new JMenuItem(Translator.translate("main.cat.event") + " - " + Translator.translate("draw.mode"));
        mi.setActionCommand(Translator.translate("main.cat.event") + " - " + Translator.translate("draw.mode"));
        mi.setIcon(new ImageIcon("images/chart18.gif"));
        mi.addActionListener(listener);
        add(mi);
        addSeparator();
        // This item gets no action command and is not wired to the shared listener; its only
        // handler constructs a new CategorySettingsFrame on each click.
        mi = new JMenuItem();
        mi.setIcon(new ImageIcon("images/gifcon.gif"));
        mi.setText(Translator.translate("categories.other.settings"));
        mi.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                new CategorySettingsFrame();
            }
        });
        add(mi);
        addSeparator();
        mi = new JMenuItem(Translator.translate("event.copy.cats.title"));
        mi.setActionCommand(Translator.translate("event.copy.cats.title"));
        mi.setIcon(new ImageIcon("images/category_add_otherevent.gif"));
        mi.addActionListener(listener);
        add(mi);
        addSeparator();
        // The key here is an English sentence rather than a dotted key, and the command is
        // whatever translate returns for it; this item uses the same icon as the one before.
        mi = new JMenuItem(Translator.translate("Copy category settings from other event"));
        mi.setActionCommand(Translator.translate("Copy category settings from other event"));
        mi.setIcon(new ImageIcon("images/category_add_otherevent.gif"));
        mi.addActionListener(listener);
        add(mi);
        addSeparator();
        // Label and command join two translations with " (" and ")", so the listener must compare
        // against the same composite string.
        mi = new JMenuItem(Translator.translate("main.menu.cat.edit") + " (" + Translator.translate("main.border.data") + ")");
        mi.setActionCommand(Translator.translate("main.menu.cat.edit") + " (" + Translator.translate("main.border.data") + ")");
        mi.setIcon(new ImageIcon("images/People_003.gif"));
        mi.addActionListener(listener);
        add(mi);
        mi = new JMenuItem(Translator.translate("main.cat.add.new"));
        mi.setActionCommand(Translator.translate("main.cat.add.new"));
        mi.setIcon(new ImageIcon("images/People_000.gif"));
        mi.addActionListener(listener);
        add(mi);
        addSeparator();
        // An action command is set, but only the anonymous listener below is attached, and it
        // builds a new FeeAssignFrame per click; the shared listener does not receive this item.
        mi = new JMenuItem(Translator.translate("main.menu.cat") + " " + Translator.translate("main.fee"));
        mi.setActionCommand(Translator.translate("main.menu.cat") + " " + Translator.translate("main.fee"));
        mi.setIcon(new ImageIcon("images/fin1.gif"));
        mi.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                new FeeAssignFrame();
            }
        });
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
