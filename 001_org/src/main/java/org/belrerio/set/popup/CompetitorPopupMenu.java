/*
 * Assembles a right-click menu for competitor entries: edit, merge, two accreditation prints,
 * delete, then expand and collapse, with separators between the groups. Every item forwards to the
 * single listener given to the constructor, which must match the action command against the
 * translated label to decide what to do.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

/**
 * Popup menu for competitors
 */
public class CompetitorPopupMenu extends JPopupMenu {

    private static final long serialVersionUID = 8682877706784131645L;

    public CompetitorPopupMenu(ActionListener listener) {

        JMenuItem mi;

        mi = new JMenuItem(Translator.translate("main.menu.edit"));
        // Setting the command explicitly keeps it fixed even if the label text is changed later;
        // the listener must compare against Translator.translate of this same key.
        mi.setActionCommand(Translator.translate("main.menu.edit"));
        mi.setIcon(new ImageIcon("images/People_007.gif"));
        mi.addActionListener(listener);
        add(mi);

        addSeparator();

        mi = new JMenuItem(Translator.translate("main.menu.cat.merge.ind"));
        mi.setActionCommand(Translator.translate("main.menu.cat.merge.ind"));
        mi.setIcon(new ImageIcon("images/ihakup2.gif"));
        mi.addActionListener(listener);
        add(mi);

        addSeparator();

        mi = new JMenuItem(Translator.translate("accreditation.competitor"));
        mi.setActionCommand(Translator.translate("accreditation.competitor"));
        // Both accreditation items use the same icon file, so only their labels and commands tell
        // them apart in the listener.
        mi.setIcon(new ImageIcon("images/sd.png"));
        mi.addActionListener(listener);
        add(mi);

        addSeparator();

        mi = new JMenuItem(Translator.translate("accreditation.competitor.backnumbercard"));
        mi.setActionCommand(Translator.translate("accreditation.competitor.backnumbercard"));
        mi.setIcon(new ImageIcon("images/sd.png"));
        mi.addActionListener(listener);
        add(mi);

        addSeparator();

        mi = new JMenuItem(Translator.translate("system.delete"));
        mi.setActionCommand(Translator.translate("system.delete"));
        // Icons are loaded by a file path relative to the working directory; a missing file gives
        // an item with no visible image rather than an error.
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
