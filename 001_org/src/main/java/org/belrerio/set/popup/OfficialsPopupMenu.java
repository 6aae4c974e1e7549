/*
 * Builds the officials context menu from two styles of listener. Refresh, the full report,
 * registration, edit/delete and expand/collapse go to the listener passed in, which tells them
 * apart by their translated labels. The three category items in the middle each carry their own
 * anonymous listener and act directly by opening a frame or a wizard, so the caller's listener is
 * never told about them. Separators split the menu into six groups.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.copycats2.CopyCatsWizardLauncher;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.report.referees.OfficialCategoryFrame;
import org.belrerio.set.category.CategoryManagerFrame2;

/**
 * Popup menu for the officials list
 */
public class OfficialsPopupMenu extends JPopupMenu {

    private static final long serialVersionUID = 8682877706784131645L;

    public OfficialsPopupMenu(ActionListener listener) {

        JMenuItem mi;

        mi = new JMenuItem(Translator.translate("system.actualize"));
        mi.setActionCommand(Translator.translate("system.actualize"));
        mi.setIcon(new ImageIcon("images/Re1.gif"));
        mi.addActionListener(listener);
        add(mi);

        addSeparator();

        mi = new JMenuItem(Translator.translate("report.nom.all.officials"));
        mi.setActionCommand(Translator.translate("report.nom.all.officials"));
        mi.setIcon(new ImageIcon("images/Clipboard.gif"));
        mi.addActionListener(listener);
        add(mi);

        addSeparator();

        mi = new JMenuItem(Translator.translate("registration.regofficial.head"));
        mi.setActionCommand(Translator.translate("registration.regofficial.head"));
        mi.setIcon(new ImageIcon("images/official_add.gif"));
        mi.addActionListener(listener);
        add(mi);

        addSeparator();

        mi = new JMenuItem(Translator.translate("main.nominations.edit_delete"));
        mi.setActionCommand(Translator.translate("main.nominations.edit_delete"));
        mi.setIcon(new ImageIcon("images/People_011.gif"));
        mi.addActionListener(listener);
        add(mi);

        addSeparator();

        // The label joins two translations with a single space, and the command is built the same
        // way so that the two stay identical.
        mi = new JMenuItem(Translator.translate("statitistic.officials") +
                " " + Translator.translate("main.cat.event"));
        mi.setActionCommand(Translator.translate("statitistic.officials") +
                " " + Translator.translate("main.cat.event"));
        mi.setIcon(new ImageIcon("images/People_007-official.gif"));
        // This item does not use the caller's listener, so a listener matching on this combined
        // command never receives it.
        mi.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // A new frame is created and shown on every click; nothing here reuses or closes
                // an earlier one.
                OfficialCategoryFrame tab = new OfficialCategoryFrame(true);
                tab.setVisible(true);
            }
        });

        add(mi);

        mi = new JMenuItem(Translator.translate("event.copy.cats.title"));
        mi.setActionCommand(Translator.translate("event.copy.cats.title"));
        mi.setIcon(new ImageIcon("images/category_add_otherevent-official.gif"));
        mi.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The wizard is opened through a static launcher call, so no state from this menu
                // or from the caller is passed along.
                CopyCatsWizardLauncher.openCopyCatsWizard();
            }
        });

        add(mi);

        mi = new JMenuItem(Translator.translate("main.cat.add.new"));
        mi.setActionCommand(Translator.translate("main.cat.add.new"));
        mi.setIcon(new ImageIcon("images/People_000-official.gif"));
        mi.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The new frame is neither stored nor made visible in this code; only its
                // constructor runs.
                new CategoryManagerFrame2("");
            }
        });

        add(mi);

        addSeparator();

        // From here the menu returns to the caller's listener, for the expand and collapse
        // commands.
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
