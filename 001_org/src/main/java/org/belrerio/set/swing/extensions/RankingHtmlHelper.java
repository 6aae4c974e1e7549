package org.belrerio.set.swing.extensions;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;

import org.belrerio.set.config.AppConstants;

/**
 * Darstellung der Sprachen (Flagge und Name).
 *  
 */
public class RankingHtmlHelper extends DefaultListCellRenderer {
  
  /** Serial */
  private static final long serialVersionUID = 1L; 
  
  /**
   * Konstruktor.
   */  
  public RankingHtmlHelper() {
    setOpaque(true);
  }
 
  /**
   * Modifiziert die Darstellung der Listenelemente.
   */
  public Component getListCellRendererComponent(JList list, Object value,
      int index, boolean isSelected, boolean cellHasFocus) {
    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    // LANGUAGE_NAMES and LANGUAGE_FLAG_PATHS share one index per language.
    for(int i=0; value != null && i< AppConstants.LANGUAGE_NAMES.length; i++){
      if (value.toString().equals(AppConstants.LANGUAGE_NAMES[i])){
        // Only the first matching name sets an icon.
        setIcon(new ImageIcon(AppConstants.LANGUAGE_FLAG_PATHS[i]));
        break;
      }
    }
    return this;
  }
}
