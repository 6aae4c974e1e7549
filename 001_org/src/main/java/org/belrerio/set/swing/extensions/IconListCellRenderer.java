/*
 * Renders each list entry as a sport. It finds the entry's position in AppConstants.SPORT_NAMES
 * and shows that sport's image with a label such as name [host/code], coloured by whether the
 * entry is selected.
 */
package org.belrerio.set.swing.extensions;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;

import org.belrerio.set.config.AppConstants;

/**
 * Darstellung der Sportarten.
 *  
 */
public class IconListCellRenderer extends DefaultListCellRenderer {
  
  /** Serial */
  private static final long serialVersionUID = 9011475322781314869L; 
  
  /**
   * Konstruktor.
   */  
  public IconListCellRenderer() {
    setOpaque(true);
  }
 
  /**
   * Modifiziert die Darstellung der Listenelemente.
   */
  public Component getListCellRendererComponent(JList list, Object value,
      int index, boolean isSelected, boolean cellHasFocus) {
    // A value that matches no sport name keeps index 0, so it is shown as the first sport.
    int selectedIndex = 0;
    for(int i=0; i< AppConstants.SPORT_NAMES.length; i++){
      if (value.toString().equals(AppConstants.SPORT_NAMES[i])){
        selectedIndex = i;
        break;
      }
    }
    if (isSelected) {
      setBackground(list.getSelectionBackground());
      setForeground(list.getSelectionForeground());
    } else {
      setBackground(list.getBackground());
      setForeground(list.getForeground());
    }

    // All four AppConstants arrays are read at the same index, so their entries must line up one
    // to one.
    ImageIcon icon = new ImageIcon(AppConstants.SPORT_IMAGE_PATHS[selectedIndex]);
    String text = AppConstants.SPORT_NAMES[selectedIndex] + " [" + AppConstants.SITE_HOSTS[selectedIndex] + "/" + AppConstants.SPORT_CODES[selectedIndex] + "]";
    setIcon(icon);
    setText(text);

    return this;
  }
}
