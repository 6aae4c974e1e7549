/*
 * Shows a table cell that holds comma-separated category codes as the matching category names,
 * joined in the same order. It uses the code-to-name map passed to the constructor and puts the
 * same text in the tooltip. Rows are striped by view index, and selection or focus replace the
 * stripe colours.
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
 * Darstellung der Category-Zelle (Komma-separiert).
 *  
 */
public class CategoryTableCellRenderer extends JLabel implements TableCellRenderer {

	/** serial */
	private static final long serialVersionUID = -1365600703901055556L;
	
	//Diese Map enthält die Kategorien: Code --> Name
	private HashMap<String,String> categoryNames;
	private int categoryColumnIndex;

	public CategoryTableCellRenderer(HashMap<String,String> categories, int indexManAreas) {
		//Hintergrund der Zelle muss bei Farbwechsel geändert werden
		setOpaque(true); 
		categoryNames = categories;
		categoryColumnIndex = indexManAreas; 
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int rowIndex, int vColIndex) {
		try { 
			if (value!=null){  
				String categoryCodes = value.toString();
				// The value's string form is split on plain commas, with no trimming, so each code
				// must match a map key exactly.
				String [] categoryCodeArray = categoryCodes.split(",");
				String tip = "";
        // Codes absent from the map are left out. For example, "K1,K2" with K1 mapped to Junior
        // and K2 to Senior gives "Junior,Senior".
        for (int i=0; i<categoryCodeArray.length; i++) {
        	if (categoryNames.containsKey(categoryCodeArray[i])) {
        		if (i > 0) {
        			tip = tip +",";
        		}
        		tip = tip + categoryNames.get(categoryCodeArray[i]);
        	}
        }
        setText(tip);
        // The tooltip repeats the full joined names, so names cut off in a narrow column can still
        // be read.
        setToolTipText(tip);
			} else {
				setText("");
			}  
		} catch (Exception e) {  
		}
		Border border = BorderFactory.createEmptyBorder(1,1,1,1);
		setBorder(border);
		setFont(table.getFont());
		setForeground(table.getForeground());

		if (rowIndex % 2==1) {
			setBackground(LookAndFeelManager.getRowColor());
		} else {
			setBackground(LookAndFeelManager.getTableBackground());
		}

		// Selection and focus both replace the stripe colour; focus is checked last and applies
		// the same selection colours.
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
