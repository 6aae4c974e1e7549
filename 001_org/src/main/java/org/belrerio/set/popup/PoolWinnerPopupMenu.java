/*
 * Builds the pool-winner context menu: load or edit, generate double elimination from the semi
 * finals, the match list, and expand/collapse, all forwarded to the listener passed in. The
 * listener identifies each item by its action command, a translated string built from the keys
 * here.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

public class PoolWinnerPopupMenu extends JPopupMenu {

    private static final long serialVersionUID = 8682877706784131645L;

    public PoolWinnerPopupMenu(ActionListener listener) {
        super();
        // Only the load.poolwinner.text translation becomes the command; the " / " edit suffix
        // appears in the label alone, so the listener matches the shorter string.
        JMenuItem mi = new JMenuItem(Translator.translate("load.poolwinner.text") + " / " + Translator.translate("main.menu.edit"));
        mi.setActionCommand(Translator.translate("load.poolwinner.text"));
        mi.setIcon(new ImageIcon("images/open.gif"));
        mi.addActionListener(listener);
        add(mi);
        addSeparator();
        // The command includes the untranslated " - from Semi Finals" suffix, and the listener has
        // to build the same concatenation to recognise it.
        mi = new JMenuItem(Translator.translate("draw.mode.doubleelimination.generate") + " - from Semi Finals");
        mi.setActionCommand(Translator.translate("draw.mode.doubleelimination.generate") + " - from Semi Finals");
        mi.setIcon(new ImageIcon("images/double_elimination.png"));
        mi.addActionListener(listener);
        add(mi);
        addSeparator();
        mi = new JMenuItem(Translator.translate("matchlist.text"));
        mi.setActionCommand(Translator.translate("matchlist.text"));
        mi.setIcon(new ImageIcon("images/orientation_portrait.png"));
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
