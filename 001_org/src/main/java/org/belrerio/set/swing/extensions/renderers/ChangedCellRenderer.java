/*
 * Renders cells as plain text with striped rows and turns gray every cell whose "row_column" key
 * is in the list given to the constructor. The field holds the caller's list itself, so entries
 * its owner adds later take effect on the next repaint. Each cell also gets a tooltip made of a
 * row label and the cell text.
 */
package org.belrerio.set.swing.extensions.renderers;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

import org.belrerio.set.utils.LookAndFeelManager;

/**
 * Die Zelle wird grau hinterlegt, wenn sie als geändert markiert ist ("Zeile_Spalte").
 *  
 */
public class ChangedCellRenderer extends JLabel implements TableCellRenderer {
	private ArrayList<String> changedColumns;
	private static final long serialVersionUID = 1726306445279166883L;
	
	public ChangedCellRenderer(ArrayList<String> changedColumns) {
		this.changedColumns = changedColumns;
	}
	
  private Color highlightColor = new Color(160, 160, 255);
  
  public Component getTableCellRendererComponent(
    JTable table, Object value, boolean isSelected,
    boolean hasFocus, int row, int column) 
  {
    try {  
      // A null value throws here, and the cell falls back to empty text.
      setText(value.toString());      	
    } catch(Exception ex) {
      setText("");
    }
    setOpaque(true);
    
  	Border border = BorderFactory.createEmptyBorder(1,1,1,1);
		setBorder(border);
		setFont(table.getFont());

		setForeground(table.getForeground());
		if (row % 2==1) {
			setBackground(LookAndFeelManager.getRowColor());
		} else {
			setBackground(LookAndFeelManager.getTableBackground());
		}
		if  (isSelected) {
			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());
		}
		if  (hasFocus) {
			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());
		}
		// Only rows 0 to 3 get a tooltip prefix. Any other row gets an empty prefix, which gives a
		// tooltip such as ": text".
		String rowtext = "";
		if (row==0) {
			rowtext = "Level 1";
		}
		if (row==1) {
			rowtext = "Level 2";
		}
		if (row==2) {
			rowtext = "Level 3";
		}
		if (row==3) {
			rowtext = "0";
		}
		setToolTipText(rowtext + ": " + getText());
    // Keys use the view indices exactly as passed in; for example, row 1 and column 2 give "1_2".
    // Gray is applied last, so it wins over the stripe, selection and focus colours.
    if (changedColumns.contains(row + "_" + column)) {
    	setBackground(Color.GRAY);
    }
		return this;    
  }
}
