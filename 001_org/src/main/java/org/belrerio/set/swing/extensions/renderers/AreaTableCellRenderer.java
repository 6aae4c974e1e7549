/*
 * Shows a table cell that holds comma-separated area codes as the matching area names, in the same
 * order, using the code-to-name map given to the constructor. A Boolean flag column in the model
 * row decides whether the cell is translated or shown as stored. Rows are striped, and selection
 * and focus take over the colours.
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
 * Darstellung der Area-Zelle (Komma-separiert).
 *  
 */
public class AreaTableCellRenderer extends JLabel implements TableCellRenderer {

	/** serial */
	private static final long serialVersionUID = -1365600703901055556L;
	
	//Diese Map enthält die Bereiche: Code --> Name
	private HashMap<String,String> areaNames;
	/**
	 * Model index of the Boolean column that decides whether this row's value is treated as a list
	 * of area codes.
	 */
	private int areaColumnIndex;

	public AreaTableCellRenderer(HashMap<String,String> allAreas, int indexManAreas) {
		//Hintergrund der Zelle muss bei Farbwechsel geändert werden
		setOpaque(true); 
		areaNames = allAreas;
		areaColumnIndex = indexManAreas; 
	}
  
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
	          boolean hasFocus, int rowIndex, int vColIndex) {
		try { 
			if (value!=null){
				// The view row is converted to a model row so the flag is read from the right
				// record after sorting or filtering.
				boolean hasAreas = (Boolean)table.getModel().getValueAt(table.convertRowIndexToModel(rowIndex), areaColumnIndex);
				if (hasAreas){
					String areaCodes = value.toString();				
					String [] areaCodeArray = areaCodes.split(",");
					String tip = "";
					// Codes are matched exactly, so a space after a comma prevents a match, and
					// codes missing from the map are skipped. For example, "A,B" with A mapped to
					// Alpha and B to Beta gives "Alpha,Beta".
					for (int i=0; i<areaCodeArray.length; i++) {
						if (areaNames.containsKey(areaCodeArray[i])) {
							if (i > 0) {
								tip = tip +",";
							}
							tip = tip + areaNames.get(areaCodeArray[i]);
						}
					} 
					setText(tip);
				} else {
					setText(value.toString());
				}
          
			} else {
				setText("");
			}  
		} catch (Exception e) {  
		}
		Border border = BorderFactory.createEmptyBorder(1,1,1,1);
		setBorder(border);
		setFont(table.getFont());
		setForeground(table.getForeground());

		// Striping uses the view row index, so the stripe pattern stays in place while rows are
		// re-sorted.
		if (rowIndex % 2==1) {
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
		return this;
	}
	/**
	 * No-op overrides mean that setting text, font and colours on this one shared label for every
	 * cell triggers no layout pass and fires no property-change events.
	 */
	public void validate() {}
	public void revalidate() {}
	protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {} 
	public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {}  
  
 }
