/*
 * Shows a table cell that holds comma-separated kata codes as the matching kata names, in the
 * order the codes appear. It uses the code-to-name map passed to the constructor, and the tooltip
 * repeats the same text. Rows are striped by view index, and selection or focus replace the stripe
 * colours.
 */
package org.belrerio.set.swing.extensions.renderers;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

import org.belrerio.set.utils.LookAndFeelManager;

/**
 * Darstellung der Kata-Zelle (Komma-separiert).
 *  
 */
public class KataTableCellRenderer extends JLabel implements TableCellRenderer {

  /** serial */
  private static final long serialVersionUID = -1365600703901055556L;
  
  // Diese Map enthält die Katas: Code --> Name
  private HashMap<String, String> kataNames;
  private int kataColumnIndex;

  public KataTableCellRenderer(HashMap<String, String> katas, int indexManAreas) {
    // Hintergrund der Zelle muss bei Farbwechsel geändert werden
    setOpaque(true);
    kataNames = katas;
    kataColumnIndex = indexManAreas;
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
    boolean hasFocus, int rowIndex, int vColIndex) {
    try {
      if (value != null) {
        String kataCodes = value.toString();
        // The value's string form is split on plain commas without trimming, so " K2" with a
        // leading space does not match the key "K2".
        String[] kataCodeArray = kataCodes.split(",");
        String tip = "";
        // Only codes found in the map add a name. For example, "K1,K2" with K1 mapped to one name
        // and K2 to another gives both names joined by a comma.
        for (int index = 0; index < kataCodeArray.length; index++) {
          if (kataNames.containsKey(kataCodeArray[index])) {
            if (index > 0) {
              tip = tip + ",";
            }
            tip = tip + kataNames.get(kataCodeArray[index]);
          }
        }
        setText(tip);
        // Setting the tooltip to the joined names lets the full list be read when the column is
        // too narrow to show it.
        setToolTipText(tip);
      } else {
        setText("");
      }
    } catch (Exception e) {
    }
    Border border = BorderFactory.createEmptyBorder(1, 1, 1, 1);
    setBorder(border);
    setFont(table.getFont());
    setForeground(table.getForeground());

    // Odd view rows take the row colour and even view rows the table background; selection and
    // focus below override both.
    if (rowIndex % 2 == 1) {
      setBackground(LookAndFeelManager.getRowColor());
    } else {
      setBackground(LookAndFeelManager.getTableBackground());
    }

    if (isSelected) {
      setBackground(table.getSelectionBackground());
      setForeground(table.getSelectionForeground());
    }
    if (hasFocus) {
      setBackground(table.getSelectionBackground());
      setForeground(table.getSelectionForeground());
    }
    return this;
  }

  /**
   * No-op overrides mean that setting text, font and colours on this one shared label for every
   * cell triggers no layout pass.
   */
  public void validate() {
  }

  public void revalidate() {
  }

  /**
   * Property-change events are suppressed as well, because every cell reuses this single label.
   */
  protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
  }

  public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
  }

}
