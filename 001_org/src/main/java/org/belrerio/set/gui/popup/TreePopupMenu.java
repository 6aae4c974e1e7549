/*
 * Builds a right-click menu with the same content as the basic tree menu: refresh, a separator,
 * then expand-all and collapse-all. Each item sends its translated label as the action command to
 * the single listener given to the constructor.
 */
package org.belrerio.set.gui.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

public class TreePopupMenu extends JPopupMenu {

  private static final long serialVersionUID = 8682877706784131645L;

  public TreePopupMenu(ActionListener listener) {

    // Label and action command are read from the same key, so they always match each other.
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
