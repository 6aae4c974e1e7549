/*
 * Builds the right-click menu for a plain tree: a refresh item, a separator, then expand-all and
 * collapse-all. All three items report to the one listener passed in, and each item's action
 * command is the same translated text as its label.
 */
package org.belrerio.set.gui.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

public class BasicTreePopupMenu extends JPopupMenu {

  private static final long serialVersionUID = 8682877706784131645L;

  public BasicTreePopupMenu(ActionListener listener) {

    // The action command is the translated label, not the key, so a listener that tells items
    // apart by command has to compare against translated text for the current language.
    JMenuItem mi = new JMenuItem(Translator.translate("system.actualize"));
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
